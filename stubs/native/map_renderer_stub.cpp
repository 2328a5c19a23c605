// STAND-IN for the map renderer of the native library voteinfo_shared (MapViewRenderer, MapOverlayFactory,
// RegionOverlayHandler, WahlenRegionOverlayHandler in ch.bk.voteinfo.shared.map). The real renderer draws the map
// with OpenGL ES; this one draws nothing. It keeps the regions, data and selection it is given, fits its camera to
// the bounds it is asked for and returns their aspect ratio (width / height), and turns a tap (DOWN, then UP
// without moving) into a hit test on the triangles of the current layer of each region overlay, reported through
// RegionOverlayCallbacks.clickRegion (a tap beside every region resets the selection). No panning or zooming, no
// label textures, no animation: the GL calls, the timer and bitmap loader threads return at once.
#include "jni_support.h"

#include <algorithm>
#include <cmath>
#include <map>
#include <mutex>

namespace {

const int kRegionTypes = 3;  // RegionType: GEMEINDE, BEZIRK, CANTON
const int kCanton = 2;
enum { kDown, kMove, kUp };  // TouchAction

struct Box {
    double minX = INFINITY, minY = INFINITY, maxX = -INFINITY, maxY = -INFINITY;
    bool empty() const { return minX >= maxX || minY >= maxY; }
    void add(const Triangulation& t) {
        for (size_t k = 0; k + 1 < t.vertices.size(); k += 2) {
            minX = std::min(minX, double(t.vertices[k])), maxX = std::max(maxX, double(t.vertices[k]));
            minY = std::min(minY, double(t.vertices[k + 1])), maxY = std::max(maxY, double(t.vertices[k + 1]));
        }
    }
};

// Switzerland in the map units of the region data (100 m; x to the east, y to the south; see regions.RegionRepository).
Box switzerland() { return Box{0, 0, 3490, 2210}; }

struct RegionValue {
    float yesPercent;
    std::string name;
    bool striped, gray, undecided;
};

struct WahlenValue {
    bool hasResults, hochrechnung, moreWahlgang;
};

struct CenterValue {
    int region;
    float x, y, area;
};

class Renderer;

class Overlay {
public:
    virtual ~Overlay() = default;
    // Handles a tap at map position (x, y); true when it hit a region.
    virtual bool tap(JNIEnv*, double, double) { return false; }

    std::mutex mutex;
    std::weak_ptr<Renderer> renderer;
    std::vector<Triangulation> regions[kRegionTypes], seen;
    bool defaultScheme = true, colorblind = false;
};

class RegionOverlay : public Overlay {
public:
    explicit RegionOverlay(jobject callbacks, bool dark) : callbacks(callbacks), dark(dark) {}
    ~RegionOverlay() override { currentEnv()->DeleteGlobalRef(callbacks); }

    bool tap(JNIEnv* env, double x, double y) override;
    void fitTo(bool (*matches)(const Triangulation&, int), int id);

    jobject callbacks;  // global reference to the RegionOverlayCallbacks
    bool dark, borders = true;
    int type = kCanton, selected = -1, initialRegion = -1, initialType = kCanton;
    std::map<int, RegionValue> data[kRegionTypes];
    std::vector<CenterValue> centers[kRegionTypes];
};

class WahlenOverlay : public Overlay {
public:
    std::map<int, WahlenValue> data;
};

class Renderer {
public:
    Renderer(float density, bool interactive) : density(density), interactive(interactive) {}

    // Fits the camera to the box and returns its aspect ratio; an empty box leaves the camera as it is.
    float fit(const Box& box) {
        std::lock_guard<std::mutex> lock(mutex);
        if (!box.empty()) camera = box;
        return float((camera.maxX - camera.minX) / (camera.maxY - camera.minY));
    }

    // The map position shown at view pixel (sx, sy): the camera box fills the view inside the paddings, centred.
    bool toMap(double sx, double sy, double& x, double& y) {
        std::lock_guard<std::mutex> lock(mutex);
        double width = this->width - padding[2] - padding[3], height = this->height - padding[0] - padding[1];
        if (width <= 0 || height <= 0) return false;
        double w = camera.maxX - camera.minX, h = camera.maxY - camera.minY;
        double scale = std::min(width / w, height / h);
        x = camera.minX + (sx - padding[2] - (width - w * scale) / 2) / scale;
        y = camera.minY + (sy - padding[0] - (height - h * scale) / 2) / scale;
        return true;
    }

    void onTouch(JNIEnv* env, int action, const std::vector<std::pair<float, float>>& pointers);

    std::mutex mutex;
    float density;
    bool interactive, dark = false, green = false, hidden = false, paused = false, positionInitialized = false;
    int width = 0, height = 0, padding[4] = {0, 0, 0, 0};  // top, bottom, left, right
    Box camera = switzerland();
    std::vector<std::shared_ptr<Overlay>> overlays;
    bool tapping = false;
    float downX = 0, downY = 0;
};

void Renderer::onTouch(JNIEnv* env, int action, const std::vector<std::pair<float, float>>& pointers) {
    if (pointers.empty()) return;
    float x = pointers[0].first, y = pointers[0].second;
    std::vector<std::shared_ptr<Overlay>> targets;
    {
        std::lock_guard<std::mutex> lock(mutex);
        if (action == kDown) {
            tapping = interactive && !hidden && pointers.size() == 1;
            downX = x, downY = y;
        } else if (action == kMove) {
            if (pointers.size() > 1 || std::hypot(x - downX, y - downY) > 8 * density) tapping = false;
        } else if (action == kUp && tapping) {
            tapping = false;
            targets.assign(overlays.rbegin(), overlays.rend());  // the overlay added last lies on top
        }
    }
    double mx, my;
    if (targets.empty() || !toMap(x, y, mx, my)) return;
    for (const auto& overlay : targets) {
        if (overlay->tap(env, mx, my)) return;
    }
}

bool RegionOverlay::tap(JNIEnv* env, double x, double y) {
    int hit = -1;
    bool hadSelection;
    {
        std::lock_guard<std::mutex> lock(mutex);
        for (const Triangulation& t : regions[type]) {
            if (t.contains(x, y)) {
                hit = t.region;
                break;
            }
        }
        hadSelection = selected != -1;
        if (hit == -1) selected = -1;
    }
    jclass cls = env->GetObjectClass(callbacks);
    if (hit != -1) {
        if (env->CallBooleanMethod(callbacks, env->GetMethodID(cls, "clickRegion", "(I)Z"), hit)) {
            std::lock_guard<std::mutex> lock(mutex);
            selected = hit;
        }
    } else if (hadSelection) {
        env->CallVoidMethod(callbacks, env->GetMethodID(cls, "resetSelectedRegion", "()V"));
    }
    env->DeleteLocalRef(cls);
    return hit != -1;
}

// Fits the renderer's camera to the regions of every layer that match the id.
void RegionOverlay::fitTo(bool (*matches)(const Triangulation&, int), int id) {
    Box box;
    {
        std::lock_guard<std::mutex> lock(mutex);
        for (const auto& layer : regions) {
            for (const Triangulation& t : layer) {
                if (matches(t, id)) box.add(t);
            }
        }
    }
    if (auto r = renderer.lock()) r->fit(box);
}

Renderer& renderer(jlong ref) { return *fromRef<Renderer>(ref); }
template <class T> T& overlay(jlong ref) { return static_cast<T&>(*fromRef<Overlay>(ref)); }

jobject newRenderer(JNIEnv* env, jclass proxyClass, float density, bool interactive) {
    return newProxy(env, proxyClass, std::make_shared<Renderer>(density, interactive));
}

jobject addOverlay(JNIEnv* env, jobject rendererProxy, std::shared_ptr<Overlay> overlay, const char* proxyClass) {
    std::shared_ptr<Renderer> owner = fromProxy<Renderer>(env, rendererProxy);
    overlay->renderer = owner;
    {
        std::lock_guard<std::mutex> lock(owner->mutex);
        owner->overlays.push_back(overlay);
    }
    return newProxy(env, proxyClass, overlay);
}

void setRegions(JNIEnv* env, Overlay& o, jobject list, jobject type) {
    std::vector<Triangulation> regions = readTriangulations(env, list);
    std::lock_guard<std::mutex> lock(o.mutex);
    o.regions[ordinal(env, type)] = std::move(regions);
}

void setSeen(JNIEnv* env, Overlay& o, jobject list) {
    std::vector<Triangulation> regions = readTriangulations(env, list);
    std::lock_guard<std::mutex> lock(o.mutex);
    o.seen = std::move(regions);
}

// The entries of a HashMap<Integer, V> as (key, local reference to the value).
std::vector<std::pair<int, jobject>> mapEntries(JNIEnv* env, jobject map) {
    std::vector<std::pair<int, jobject>> entries;
    jclass mapClass = env->GetObjectClass(map);
    jobject keys = env->CallObjectMethod(map, env->GetMethodID(mapClass, "keySet", "()Ljava/util/Set;"));
    jclass setClass = env->GetObjectClass(keys);
    jobject keyArray = env->CallObjectMethod(keys, env->GetMethodID(setClass, "toArray", "()[Ljava/lang/Object;"));
    jclass integer = env->FindClass("java/lang/Integer");
    jmethodID intValue = env->GetMethodID(integer, "intValue", "()I");
    jmethodID get = env->GetMethodID(mapClass, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
    jsize n = env->GetArrayLength(static_cast<jobjectArray>(keyArray));
    for (jsize k = 0; k < n; k++) {
        jobject key = env->GetObjectArrayElement(static_cast<jobjectArray>(keyArray), k);
        entries.emplace_back(env->CallIntMethod(key, intValue), env->CallObjectMethod(map, get, key));
        env->DeleteLocalRef(key);
    }
    for (jobject ref : {static_cast<jobject>(mapClass), keys, static_cast<jobject>(setClass), keyArray,
                        static_cast<jobject>(integer)}) {
        env->DeleteLocalRef(ref);
    }
    return entries;
}

bool boolField(JNIEnv* env, jobject object, const char* name) {
    jclass cls = env->GetObjectClass(object);
    bool value = env->GetBooleanField(object, env->GetFieldID(cls, name, "Z"));
    env->DeleteLocalRef(cls);
    return value;
}

}  // namespace

#define RENDERER_FN(ret, name) \
    extern "C" JNIEXPORT ret JNICALL Java_ch_bk_voteinfo_shared_map_MapViewRenderer_00024CppProxy_##name
#define FACTORY_FN(ret, name) \
    extern "C" JNIEXPORT ret JNICALL Java_ch_bk_voteinfo_shared_map_MapOverlayFactory_00024CppProxy_##name
#define REGIONS_FN(ret, name) \
    extern "C" JNIEXPORT ret JNICALL Java_ch_bk_voteinfo_shared_map_RegionOverlayHandler_00024CppProxy_##name
#define WAHLEN_FN(ret, name) \
    extern "C" JNIEXPORT ret JNICALL Java_ch_bk_voteinfo_shared_map_WahlenRegionOverlayHandler_00024CppProxy_##name

RENDERER_FN(jobject, create)(JNIEnv* env, jclass cls, jobject, jfloat density) {
    return newRenderer(env, cls, density, true);
}
RENDERER_FN(jobject, createNonInteractive)(JNIEnv* env, jclass cls, jobject, jfloat density) {
    return newRenderer(env, cls, density, false);
}
RENDERER_FN(void, nativeDestroy)(JNIEnv*, jobject, jlong ref) { destroyRef<Renderer>(ref); }

RENDERER_FN(void, native_1onTouchEvent)(JNIEnv* env, jobject, jlong ref, jobject event) {
    jclass cls = env->GetObjectClass(event);
    jobject action = env->GetObjectField(event, env->GetFieldID(cls, "action", "Lch/bk/voteinfo/shared/map/TouchAction;"));
    jobject pointer = env->GetObjectField(event, env->GetFieldID(cls, "pointer", "Ljava/util/ArrayList;"));
    std::vector<std::pair<float, float>> pointers;
    for (jobject location : listItems(env, pointer)) {
        jclass locationClass = env->GetObjectClass(location);
        pointers.emplace_back(env->GetFloatField(location, env->GetFieldID(locationClass, "x", "F")),
                              env->GetFloatField(location, env->GetFieldID(locationClass, "y", "F")));
        env->DeleteLocalRef(locationClass);
        env->DeleteLocalRef(location);
    }
    if (action != nullptr) renderer(ref).onTouch(env, ordinal(env, action), pointers);
    env->DeleteLocalRef(pointer);
    env->DeleteLocalRef(action);
    env->DeleteLocalRef(cls);
}
RENDERER_FN(void, native_1onWheelScroll)(JNIEnv*, jobject, jlong, jfloat, jfloat, jfloat) {}
RENDERER_FN(void, native_1onSurfaceCreated)(JNIEnv*, jobject, jlong) {}
RENDERER_FN(void, native_1onSurfaceChanged)(JNIEnv*, jobject, jlong ref, jint width, jint height) {
    std::lock_guard<std::mutex> lock(renderer(ref).mutex);
    renderer(ref).width = width, renderer(ref).height = height;
}
RENDERER_FN(void, native_1onDrawFrame)(JNIEnv*, jobject, jlong) {}
RENDERER_FN(void, native_1setGreen)(JNIEnv*, jobject, jlong ref, jboolean state) { renderer(ref).green = state; }
RENDERER_FN(void, native_1setBoundsPaddingTop)(JNIEnv*, jobject, jlong ref, jint p) { renderer(ref).padding[0] = p; }
RENDERER_FN(void, native_1setBoundsPaddingBottom)(JNIEnv*, jobject, jlong ref, jint p) { renderer(ref).padding[1] = p; }
RENDERER_FN(void, native_1setBoundsPaddingLeft)(JNIEnv*, jobject, jlong ref, jint p) { renderer(ref).padding[2] = p; }
RENDERER_FN(void, native_1setBoundsPaddingRight)(JNIEnv*, jobject, jlong ref, jint p) { renderer(ref).padding[3] = p; }
RENDERER_FN(jfloat, native_1setSwitzerlandBounds)(JNIEnv*, jobject, jlong ref) { return renderer(ref).fit(switzerland()); }
RENDERER_FN(jfloat, native_1setBounds)(JNIEnv* env, jobject, jlong ref, jobject regions) {
    Box box;
    for (const Triangulation& t : readTriangulations(env, regions)) box.add(t);
    return renderer(ref).fit(box);
}
RENDERER_FN(void, native_1resetPositionInitialization)(JNIEnv*, jobject, jlong ref) {
    renderer(ref).positionInitialized = false;
}
// Centres the camera on (x, y), once until resetPositionInitialization.
RENDERER_FN(void, native_1initPosition)(JNIEnv*, jobject, jlong ref, jfloat x, jfloat y, jboolean) {
    Renderer& r = renderer(ref);
    std::lock_guard<std::mutex> lock(r.mutex);
    if (r.positionInitialized) return;
    r.positionInitialized = true;
    double dx = x - (r.camera.minX + r.camera.maxX) / 2, dy = y - (r.camera.minY + r.camera.maxY) / 2;
    r.camera = Box{r.camera.minX + dx, r.camera.minY + dy, r.camera.maxX + dx, r.camera.maxY + dy};
}
RENDERER_FN(void, native_1hideMap)(JNIEnv*, jobject, jlong ref) { renderer(ref).hidden = true; }
RENDERER_FN(void, native_1setIsDarkmode)(JNIEnv*, jobject, jlong ref, jboolean state) { renderer(ref).dark = state; }
RENDERER_FN(void, native_1runBitmapLoaderThread)(JNIEnv*, jobject, jlong) {}
RENDERER_FN(void, native_1runTimerThread)(JNIEnv*, jobject, jlong) {}
RENDERER_FN(void, native_1doPause)(JNIEnv*, jobject, jlong ref) { renderer(ref).paused = true; }

FACTORY_FN(jobject, addRegionOverlay)(JNIEnv* env, jclass, jobject rendererProxy, jobject callbacks, jboolean dark) {
    return addOverlay(env, rendererProxy, std::make_shared<RegionOverlay>(env->NewGlobalRef(callbacks), dark),
                      "ch/bk/voteinfo/shared/map/RegionOverlayHandler$CppProxy");
}
FACTORY_FN(jobject, addWahlenOverviewOverlay)(JNIEnv* env, jclass, jobject rendererProxy) {
    return addOverlay(env, rendererProxy, std::make_shared<WahlenOverlay>(),
                      "ch/bk/voteinfo/shared/map/WahlenRegionOverlayHandler$CppProxy");
}
FACTORY_FN(void, removeAllOverlays)(JNIEnv* env, jclass, jobject rendererProxy) {
    std::shared_ptr<Renderer> r = fromProxy<Renderer>(env, rendererProxy);
    std::lock_guard<std::mutex> lock(r->mutex);
    r->overlays.clear();
}

REGIONS_FN(void, nativeDestroy)(JNIEnv*, jobject, jlong ref) { destroyRef<Overlay>(ref); }
REGIONS_FN(void, native_1setData)(JNIEnv* env, jobject, jlong ref, jobject colors, jobject type) {
    std::map<int, RegionValue> values;
    for (auto& entry : mapEntries(env, colors)) {
        jobject data = entry.second;
        jclass cls = env->GetObjectClass(data);
        jstring name = static_cast<jstring>(env->GetObjectField(data, env->GetFieldID(cls, "name", "Ljava/lang/String;")));
        values[entry.first] = RegionValue{env->GetFloatField(data, env->GetFieldID(cls, "yesPercent", "F")),
                                          utf8(env, name), boolField(env, data, "isStriped"),
                                          boolField(env, data, "isHochrechnungGray"), boolField(env, data, "isUndecided")};
        env->DeleteLocalRef(name);
        env->DeleteLocalRef(cls);
        env->DeleteLocalRef(data);
    }
    auto& o = overlay<RegionOverlay>(ref);
    std::lock_guard<std::mutex> lock(o.mutex);
    o.data[ordinal(env, type)] = std::move(values);
}
REGIONS_FN(void, native_1setUsesDefaultFarbschema)(JNIEnv*, jobject, jlong ref, jboolean value) {
    overlay<RegionOverlay>(ref).defaultScheme = value;
}
REGIONS_FN(void, native_1setUsesColorblindColor)(JNIEnv*, jobject, jlong ref, jboolean green) {
    overlay<RegionOverlay>(ref).colorblind = green;
}
REGIONS_FN(void, native_1setCenters)(JNIEnv* env, jobject, jlong ref, jobject centers, jobject type) {
    std::vector<CenterValue> values;
    for (jobject center : listItems(env, centers)) {
        jclass cls = env->GetObjectClass(center);
        values.push_back(CenterValue{env->GetIntField(center, env->GetFieldID(cls, "r", "I")),
                                     env->GetFloatField(center, env->GetFieldID(cls, "cX", "F")),
                                     env->GetFloatField(center, env->GetFieldID(cls, "cY", "F")),
                                     env->GetFloatField(center, env->GetFieldID(cls, "area", "F"))});
        env->DeleteLocalRef(cls);
        env->DeleteLocalRef(center);
    }
    auto& o = overlay<RegionOverlay>(ref);
    std::lock_guard<std::mutex> lock(o.mutex);
    o.centers[ordinal(env, type)] = std::move(values);
}
REGIONS_FN(void, native_1setRegions)(JNIEnv* env, jobject, jlong ref, jobject regions, jobject type) {
    setRegions(env, overlay<RegionOverlay>(ref), regions, type);
}
REGIONS_FN(void, native_1setSeen)(JNIEnv* env, jobject, jlong ref, jobject regions) {
    setSeen(env, overlay<RegionOverlay>(ref), regions);
}
REGIONS_FN(void, native_1setRegionType)(JNIEnv* env, jobject, jlong ref, jobject type) {
    auto& o = overlay<RegionOverlay>(ref);
    std::lock_guard<std::mutex> lock(o.mutex);
    o.type = ordinal(env, type);
}
REGIONS_FN(void, native_1setInitialRegion)(JNIEnv* env, jobject, jlong ref, jint region, jobject type) {
    auto& o = overlay<RegionOverlay>(ref);
    std::lock_guard<std::mutex> lock(o.mutex);
    o.initialRegion = region, o.initialType = ordinal(env, type);
}
REGIONS_FN(void, native_1setSelectedRegion)(JNIEnv*, jobject, jlong ref, jint region) {
    auto& o = overlay<RegionOverlay>(ref);
    std::lock_guard<std::mutex> lock(o.mutex);
    o.selected = region;
}
REGIONS_FN(void, native_1resetSelectedRegion)(JNIEnv*, jobject, jlong ref) {
    auto& o = overlay<RegionOverlay>(ref);
    std::lock_guard<std::mutex> lock(o.mutex);
    o.selected = -1;
}
REGIONS_FN(void, native_1setBordersEnabled)(JNIEnv*, jobject, jlong ref, jboolean state) {
    overlay<RegionOverlay>(ref).borders = state;
}
REGIONS_FN(void, native_1setBoundsCanton)(JNIEnv*, jobject, jlong ref, jint canton) {
    overlay<RegionOverlay>(ref).fitTo([](const Triangulation& t, int id) { return t.canton == id; }, canton);
}
REGIONS_FN(void, native_1setBoundsBezirk)(JNIEnv*, jobject, jlong ref, jint bezirk) {
    overlay<RegionOverlay>(ref).fitTo([](const Triangulation& t, int id) { return t.bezirk == id; }, bezirk);
}

WAHLEN_FN(void, nativeDestroy)(JNIEnv*, jobject, jlong ref) { destroyRef<Overlay>(ref); }
WAHLEN_FN(void, native_1setData)(JNIEnv* env, jobject, jlong ref, jobject colors) {
    std::map<int, WahlenValue> values;
    for (auto& entry : mapEntries(env, colors)) {
        values[entry.first] = WahlenValue{boolField(env, entry.second, "hasResults"),
                                          boolField(env, entry.second, "isHochrechnung"),
                                          boolField(env, entry.second, "needsMoreWahlgang")};
        env->DeleteLocalRef(entry.second);
    }
    auto& o = overlay<WahlenOverlay>(ref);
    std::lock_guard<std::mutex> lock(o.mutex);
    o.data = std::move(values);
}
WAHLEN_FN(void, native_1setUsesDefaultFarbschema)(JNIEnv*, jobject, jlong ref, jboolean value) {
    overlay<WahlenOverlay>(ref).defaultScheme = value;
}
WAHLEN_FN(void, native_1setUsesColorblindColor)(JNIEnv*, jobject, jlong ref, jboolean green) {
    overlay<WahlenOverlay>(ref).colorblind = green;
}
WAHLEN_FN(void, native_1setRegions)(JNIEnv* env, jobject, jlong ref, jobject regions, jobject type) {
    setRegions(env, overlay<WahlenOverlay>(ref), regions, type);
}
WAHLEN_FN(void, native_1setSeen)(JNIEnv* env, jobject, jlong ref, jobject regions) {
    setSeen(env, overlay<WahlenOverlay>(ref), regions);
}
