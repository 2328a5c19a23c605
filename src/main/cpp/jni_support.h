// JNI helpers shared by the parts of voteinfo_shared: Java lists of boxed ints, the djinni-style CppProxy objects
// (a Java object whose long nativeRef points to a heap std::shared_ptr of the C++ object) and the region
// triangulations (ch.bk.voteinfo.shared.map.RegionTriangulation) read by the label centres and the map renderer.
#pragma once

#include <jni.h>

#include <memory>
#include <string>
#include <vector>

extern JavaVM* g_vm;  // set by JNI_OnLoad

inline JNIEnv* currentEnv() {
    JNIEnv* env = nullptr;
    g_vm->GetEnv(reinterpret_cast<void**>(&env), JNI_VERSION_1_6);
    return env;
}

inline jobject newArrayList(JNIEnv* env, jsize capacity) {
    jclass cls = env->FindClass("java/util/ArrayList");
    jobject list = env->NewObject(cls, env->GetMethodID(cls, "<init>", "(I)V"), capacity);
    env->DeleteLocalRef(cls);
    return list;
}

// Adds item to a java.util.List and drops the local reference to it.
inline void listAdd(JNIEnv* env, jobject list, jobject item) {
    jclass cls = env->GetObjectClass(list);
    env->CallBooleanMethod(list, env->GetMethodID(cls, "add", "(Ljava/lang/Object;)Z"), item);
    env->DeleteLocalRef(cls);
    env->DeleteLocalRef(item);
}

// The elements of a java.util.List as local references; the caller deletes them.
inline std::vector<jobject> listItems(JNIEnv* env, jobject list) {
    std::vector<jobject> items;
    if (list == nullptr) return items;
    jclass cls = env->GetObjectClass(list);
    jmethodID size = env->GetMethodID(cls, "size", "()I"), get = env->GetMethodID(cls, "get", "(I)Ljava/lang/Object;");
    jint n = env->CallIntMethod(list, size);
    for (jint k = 0; k < n; k++) items.push_back(env->CallObjectMethod(list, get, k));
    env->DeleteLocalRef(cls);
    return items;
}

inline std::vector<int> intList(JNIEnv* env, jobject list) {
    std::vector<int> values;
    if (list == nullptr) return values;
    jclass cls = env->GetObjectClass(list), integer = env->FindClass("java/lang/Integer");
    jmethodID size = env->GetMethodID(cls, "size", "()I"), get = env->GetMethodID(cls, "get", "(I)Ljava/lang/Object;");
    jmethodID intValue = env->GetMethodID(integer, "intValue", "()I");
    jint n = env->CallIntMethod(list, size);
    values.reserve(n);
    for (jint k = 0; k < n; k++) {
        jobject boxed = env->CallObjectMethod(list, get, k);
        values.push_back(env->CallIntMethod(boxed, intValue));
        env->DeleteLocalRef(boxed);
    }
    env->DeleteLocalRef(cls);
    env->DeleteLocalRef(integer);
    return values;
}

inline std::string utf8(JNIEnv* env, jstring text) {
    if (text == nullptr) return std::string();
    const char* chars = env->GetStringUTFChars(text, nullptr);
    std::string result(chars);
    env->ReleaseStringUTFChars(text, chars);
    return result;
}

// ordinal() of a Java enum constant (RegionType, TouchAction).
inline int ordinal(JNIEnv* env, jobject constant) {
    jclass cls = env->FindClass("java/lang/Enum");
    int value = env->CallIntMethod(constant, env->GetMethodID(cls, "ordinal", "()I"));
    env->DeleteLocalRef(cls);
    return value;
}

// A new CppProxy of the given class (its private constructor takes the nativeRef) owning a reference to object.
template <class T>
jobject newProxy(JNIEnv* env, jclass proxyClass, std::shared_ptr<T> object) {
    auto* ref = new std::shared_ptr<T>(std::move(object));
    return env->NewObject(proxyClass, env->GetMethodID(proxyClass, "<init>", "(J)V"), reinterpret_cast<jlong>(ref));
}

template <class T>
jobject newProxy(JNIEnv* env, const char* proxyClassName, std::shared_ptr<T> object) {
    jclass cls = env->FindClass(proxyClassName);
    jobject proxy = newProxy(env, cls, std::move(object));
    env->DeleteLocalRef(cls);
    return proxy;
}

template <class T>
const std::shared_ptr<T>& fromRef(jlong ref) {
    return *reinterpret_cast<std::shared_ptr<T>*>(ref);
}

// The object behind a CppProxy passed as an argument.
template <class T>
std::shared_ptr<T> fromProxy(JNIEnv* env, jobject proxy) {
    jclass cls = env->GetObjectClass(proxy);
    jlong ref = env->GetLongField(proxy, env->GetFieldID(cls, "nativeRef", "J"));
    env->DeleteLocalRef(cls);
    return fromRef<T>(ref);
}

template <class T>
void destroyRef(jlong ref) {
    delete reinterpret_cast<std::shared_ptr<T>*>(ref);
}

// A RegionTriangulation: vertices v (x, y pairs in map units), triangle vertex indices i, region id r, its canton rC
// and its Bezirk rB.
struct Triangulation {
    int region = 0, canton = 0, bezirk = 0;
    std::vector<int> vertices, indices;

    // Whether (x, y) lies in one of the triangles, edges included.
    bool contains(double x, double y) const {
        for (size_t t = 0; t + 2 < indices.size(); t += 3) {
            double ax = vertices[2 * indices[t]], ay = vertices[2 * indices[t] + 1];
            double bx = vertices[2 * indices[t + 1]], by = vertices[2 * indices[t + 1] + 1];
            double cx = vertices[2 * indices[t + 2]], cy = vertices[2 * indices[t + 2] + 1];
            double d1 = (bx - ax) * (y - ay) - (by - ay) * (x - ax);
            double d2 = (cx - bx) * (y - by) - (cy - by) * (x - bx);
            double d3 = (ax - cx) * (y - cy) - (ay - cy) * (x - cx);
            bool negative = d1 < 0 || d2 < 0 || d3 < 0, positive = d1 > 0 || d2 > 0 || d3 > 0;
            if (!(negative && positive)) return true;
        }
        return false;
    }
};

inline std::vector<Triangulation> readTriangulations(JNIEnv* env, jobject list) {
    std::vector<Triangulation> result;
    for (jobject item : listItems(env, list)) {
        jclass cls = env->GetObjectClass(item);
        Triangulation t;
        t.region = env->GetIntField(item, env->GetFieldID(cls, "r", "I"));
        t.canton = env->GetIntField(item, env->GetFieldID(cls, "rC", "I"));
        t.bezirk = env->GetIntField(item, env->GetFieldID(cls, "rB", "I"));
        jobject v = env->GetObjectField(item, env->GetFieldID(cls, "v", "Ljava/util/ArrayList;"));
        jobject i = env->GetObjectField(item, env->GetFieldID(cls, "i", "Ljava/util/ArrayList;"));
        t.vertices = intList(env, v);
        t.indices = intList(env, i);
        env->DeleteLocalRef(v);
        env->DeleteLocalRef(i);
        env->DeleteLocalRef(cls);
        env->DeleteLocalRef(item);
        result.push_back(std::move(t));
    }
    return result;
}
