/*
 * Rebuilds a Firebase registrar's component list so that each named component is copied with the
 * same name, interfaces, dependencies, instantiation, type and events. In the copy, the
 * constructor slot after type holds a kind-0 CallbackAdapter built from the name and the original
 * component. Components with a null name pass through unchanged, and the returned list keeps the
 * registrar's order.
 */
package dorderex;

import components.ComponentDefinition;
import components.ComponentDependency;
import components.RegistrarProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ComponentWrapper implements RegistrarProcessor {

    @Override
    public final List<ComponentDefinition<?>> wrapComponents(ComponentRegistrar registrar) {
        ArrayList components = new ArrayList();
        for (ComponentDefinition<?> component : registrar.getComponents()) {
            String name = component.name;
            // A null name skips the wrapping, and the original definition is added as is.
            if (name != null) {
                // Wraps the factory so that creating the instance is traced under the component's name.
                CallbackAdapter instrumentation = new CallbackAdapter(name, 0, component);
                Set<ComponentDependency> dependencies = component.dependencies;
                int instantiation = component.instantiation;
                int type = component.type;
                Set providedInterfaces = component.providedInterfaces;
                Set publishedEvents = component.publishedEvents;
                // The loop variable is reassigned so that the add below stores the copy instead of
                // the original.
                component = new ComponentDefinition<>(name, providedInterfaces, dependencies, instantiation, type,
                        instrumentation, publishedEvents);
            }
            components.add(component);
        }
        return components;
    }
}
