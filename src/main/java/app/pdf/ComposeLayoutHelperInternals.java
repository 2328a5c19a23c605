/*
 * Gives one object several callback roles and adds static helpers beside it. The helpers check
 * small int codes, build strings, and call the composer in a fixed order. The instance methods
 * read a file entry of a crash report from JSON, encode a crash report as UTF-8 JSON bytes, build
 * a selection range, read the target SDK, create components, and map colour values. The only state
 * is the final kind, which parse and create branch on.
 */
package app.pdf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.JsonReader;

import app.view.compat.SceneTransition;

import ch.ubique.libs.net.AsyncLoaderR;

import color.TransferCurve;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.ComponentLookup;
import components.InstanceFactory;

import composable.ComposableLambda;

import compose.ComposeErrors;
import compose.Composer;
import compose.ComposerHolder;
import compose.ComposerImpl;

import concurrency.UiThreadExecutor;

import download.ResponseInfo;

import internal.ReflectionSupport;
import internal.TypeKey;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import model.CrashReport;
import model.ReportFile;

import node.NodeSetter;

import platforminfo.VersionComponent;

import reflect.TypeInfo;

import report.ReportJson;

import selection.CrossState;
import selection.SelectableItem;
import selection.SelectionAdjuster;
import selection.SelectionRange;
import selection.SingleLayout;

import text.Strings;

import transport.PayloadTransformer;

/**
 * Library-internal parts of ComposeLayoutHelper (Compose, Firebase, data transport, transition
 * copies); out of the build. One object serves many callback interfaces, and `kind` picks the behaviour where a method
 * branches on it. parse uses 10, and create uses 8 and 14 (the result post-processing of 19 is ComposeLayoutHelper's).
 * Every other value falls through to each method's default.
 */
public final class ComposeLayoutHelperInternals implements SelectionAdjuster, VersionComponent.Extractor,
        InstanceFactory, ReportJson.EntryParser, PayloadTransformer, TransferCurve, SceneTransition.Notification {
    // Selects which of the shared implementations below is used.
    public final int kind;

    /**
     * kind is set once here and never changes, so an instance keeps one behaviour for its whole
     * life.
     */
    public ComposeLayoutHelperInternals(int i) {
        this.kind = i;
    }

    /**
     * Codes 1 to 4 come back unchanged through the nested checks. For example, 3 passes the first
     * two tests and returns mode 3, while 4 returns from the innermost branch. Any other value
     * reaches the throw, so callers must pass 1 to 4.
     */
    public static int resolveWrapMode(int i) {
        int mode = 1;
        if (i != 1) {
            mode = 2;
            if (i != 2) {
                mode = 3;
                if (i != 3) {
                    if (i != 4) {
                        throw null;
                    }
                    return 4;
                }
            }
        }
        return mode;
    }

    /**
     * 1 gives 1 and 2 gives -1; any other value throws.
     */
    public static int sign(int i) {
        if (i != 1) {
            if (i != 2) {
                throw null;
            }
            return -1;
        }
        return 1;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so combineHash(5, 31, false) =
     * (1237 + 5) * 31 = 38502. Large inputs wrap on int overflow.
     */
    public static int combineHash(int i, int i2, boolean z) {
        return (Boolean.hashCode(z) + i) * i2;
    }

    /**
     * The caller's builder keeps the appended text, so it grows as well as giving the returned
     * string.
     */
    public static String appendDescription(ReflectionSupport support, Class type, StringBuilder builder) {
        builder.append(support.describe(type));
        return builder.toString();
    }

    public static String concat(String s, String s1) {
        return s + s1;
    }

    public static String appendBoth(StringBuilder builder, String s, String s1) {
        builder.append(s);
        builder.append(s1);
        return builder.toString();
    }

    public static TypeInfo resolveType(String s, String s1, ReflectionSupport support) {
        return support.typeOf(new TypeKey(s, s1));
    }

    /**
     * The value i is recorded on the composer before i1 is applied through the setter.
     */
    public static void applyNodeValue(int i, Composer composer, int i1, NodeSetter setter) {
        composer.recordValue(i);
        composer.applyValue(i1, setter);
    }

    /**
     * The lambda runs first, with i boxed as its third argument, and only then is group i1
     * finished.
     */
    public static void invokeComposable(int i, ComposableLambda lambda, ComposerHolder holder, ComposerImpl composer,
            int i1) {
        lambda.invoke(holder, composer, Integer.valueOf(i));
        composer.finishGroup(i1);
    }

    /**
     * The message is i followed by the three strings. The trailing throw means this method never
     * returns normally.
     */
    public static void failWith(StringBuilder builder, int i, String s, String s1, String s2) {
        builder.append(i);
        builder.append(s);
        builder.append(s1);
        builder.append(s2);
        ComposeErrors.fail(builder.toString());
        throw null;
    }

    @Override
    public void dispatch(SceneTransition.Listener listener, SceneTransition transition, boolean z) {
        listener.handle(transition);
    }

    @Override
    public Object apply(Object obj) {
        // Any object other than a CrashReport fails the cast with ClassCastException.
        CrashReport report = (CrashReport) obj;
        return ReportJson.ENCODER.encode(report).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        switch (kind) {
            // Reads one object and skips names other than filename and contents. contents is
            // decoded from Base64 text, and a repeated name keeps its last value.
            case 10:
                {
                    reader.beginObject();
                    String filename = null;
                    byte[] contents = null;
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if (!name.equals("filename")) {
                            if (!name.equals("contents")) {
                                reader.skipValue();
                                continue;
                            }
                            contents = Base64.decode(reader.nextString(), 2);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                            continue;
                        }
                        filename = reader.nextString();
                        if (filename == null) {
                            throw new NullPointerException("Null filename");
                        }
                    }
                    reader.endObject();
                    // Both fields are required. When either is absent, the message names each
                    // missing one, each with a leading space.
                    if (filename != null && contents != null) {
                        return new ReportFile(filename, contents);
                    }
                    StringBuilder builder = new StringBuilder();
                    if (filename == null) {
                        builder.append(" filename");
                    }
                    if (contents == null) {
                        builder.append(" contents");
                    }
                    throw new IllegalStateException(Strings.withPrefix(builder, "Missing required properties:"));
                }
            default:
                // Every kind other than 10 reads a general report entry.
                return ReportJson.readEntry(reader);
        }
    }

    @Override
    public SelectionRange adjust(SingleLayout layout) {
        // The range runs from the anchor at the raw start to the anchor at the raw end. Its flag
        // is true only when the cross state is CROSSED.
        SelectableItem info = layout.info;
        return new SelectionRange(info.anchorAt(info.rawStart), info.anchorAt(info.rawEnd),
                info.crossState() == CrossState.CROSSED);
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns the target SDK as decimal text, or an empty string when the context has no
        // ApplicationInfo.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public Object create(ComponentLookup lookup) {
        // Kind 8 returns the shared executor without using lookup. Kind 14 and every other kind
        // hand lookup to a registrar.
        switch (kind) {
            case 8:
                return UiThreadExecutor.INSTANCE;
            case 14:
                return TransportRegistrar.a(lookup);
            default:
                return FirebaseSessionsRegistrar.d(lookup);
        }
    }

    // sRGB encoded value to linear value.
    @Override
    public double transfer(double d1) {
        double d2;
        // The curve is worked on the magnitude, and copySign restores the sign. For example, -0.5
        // takes the power branch and comes out negative, while 0.02 is below the threshold and
        // gives 0.02 * 0.0774 ≈ 0.00155.
        if (d1 < 0.0) {
            d2 = -d1;
        } else {
            d2 = d1;
        }
        return Math.copySign(d2 >= 0.04045 ? Math.pow(0.9478672985781991 * d2 + 0.05213270142180095, 2.4)
                : d2 * 0.07739938080495357, d1);
    }
}
