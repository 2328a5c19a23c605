// STAND-IN for the device's EGL/GL (the natives of com.google.android.gles_jni.EGLImpl and GLImpl), which Robolectric
// does not have: app.map.gl.MapRenderers.renderToBitmap renders the small result and election maps off screen into an
// EGL pbuffer and reads its pixels back. Here there is one display and one config; contexts and pbuffer surfaces are
// numbered handles, and making them current always succeeds. The map renderer stand-in draws nothing, so reading the
// pixels leaves the caller's buffer as it is (transparent). Only the calls renderToBitmap makes are here.
// The app reaches EGLImpl through javax.microedition.khronos.egl.EGLContext, which the JVM's application class loader
// defines (Robolectric's sandbox leaves javax.* to it), so the natives are registered on that loader's classes when
// this library is loaded.
#include <jni.h>

#include <atomic>
#include <string>

namespace {

std::atomic<jlong> nextHandle{1};
jclass configClass = nullptr;

void classInit(JNIEnv*, jclass) {}
jlong getDisplay(JNIEnv*, jobject, jobject) { return 1; }
jboolean initialize(JNIEnv* env, jobject, jobject, jintArray version) {
    if (version != nullptr && env->GetArrayLength(version) >= 2) {
        const jint v[] = {1, 4};
        env->SetIntArrayRegion(version, 0, 2, v);
    }
    return JNI_TRUE;
}
jboolean chooseConfig(JNIEnv* env, jobject, jobject, jintArray, jobjectArray configs, jint size, jintArray num) {
    if (num != nullptr) {
        const jint one = 1;
        env->SetIntArrayRegion(num, 0, 1, &one);
    }
    if (configs != nullptr && size > 0) {
        jobject config = env->NewObject(configClass, env->GetMethodID(configClass, "<init>", "(J)V"), jlong(1));
        env->SetObjectArrayElement(configs, 0, config);
    }
    return JNI_TRUE;
}
jlong createContext(JNIEnv*, jobject, jobject, jobject, jobject, jintArray) { return nextHandle++; }
jlong createPbufferSurface(JNIEnv*, jobject, jobject, jobject, jintArray) { return nextHandle++; }
jboolean makeCurrent(JNIEnv*, jobject, jobject, jobject, jobject, jobject) { return JNI_TRUE; }
jboolean destroy(JNIEnv*, jobject, jobject, jobject) { return JNI_TRUE; }
jboolean terminate(JNIEnv*, jobject, jobject) { return JNI_TRUE; }
void readPixels(JNIEnv*, jobject, jint, jint, jint, jint, jint, jint, jobject) {}

#define EGL "Ljavax/microedition/khronos/egl/"
const JNINativeMethod eglMethods[] = {
    {(char*)"_nativeClassInit", (char*)"()V", (void*)classInit},
    {(char*)"_eglGetDisplay", (char*)"(Ljava/lang/Object;)J", (void*)getDisplay},
    {(char*)"eglInitialize", (char*)"(" EGL "EGLDisplay;[I)Z", (void*)initialize},
    {(char*)"eglChooseConfig", (char*)"(" EGL "EGLDisplay;[I[" EGL "EGLConfig;I[I)Z", (void*)chooseConfig},
    {(char*)"_eglCreateContext", (char*)"(" EGL "EGLDisplay;" EGL "EGLConfig;" EGL "EGLContext;[I)J", (void*)createContext},
    {(char*)"_eglCreatePbufferSurface", (char*)"(" EGL "EGLDisplay;" EGL "EGLConfig;[I)J", (void*)createPbufferSurface},
    {(char*)"eglMakeCurrent", (char*)"(" EGL "EGLDisplay;" EGL "EGLSurface;" EGL "EGLSurface;" EGL "EGLContext;)Z", (void*)makeCurrent},
    {(char*)"eglDestroySurface", (char*)"(" EGL "EGLDisplay;" EGL "EGLSurface;)Z", (void*)destroy},
    {(char*)"eglDestroyContext", (char*)"(" EGL "EGLDisplay;" EGL "EGLContext;)Z", (void*)destroy},
    {(char*)"eglTerminate", (char*)"(" EGL "EGLDisplay;)Z", (void*)terminate},
};
const JNINativeMethod glMethods[] = {
    {(char*)"_nativeClassInit", (char*)"()V", (void*)classInit},
    {(char*)"glReadPixels", (char*)"(IIIIIILjava/nio/Buffer;)V", (void*)readPixels},
};

jclass applicationLoaderClass(JNIEnv* env, const char* name) {
    jclass loaderClass = env->FindClass("java/lang/ClassLoader");
    jobject loader = env->CallStaticObjectMethod(
        loaderClass, env->GetStaticMethodID(loaderClass, "getSystemClassLoader", "()Ljava/lang/ClassLoader;"));
    jobject cls = env->CallObjectMethod(loader, env->GetMethodID(loaderClass, "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;"),
                                        env->NewStringUTF(name));
    return (jclass)cls;
}

// Runs when the app loads the library (on the loading Java thread). Where the classes are missing (no android
// framework on the class path), nothing is registered.
__attribute__((constructor)) void registerEglStandIn() {
    JavaVM* vm = nullptr;
    jsize count = 0;
    JNIEnv* env = nullptr;
    if (JNI_GetCreatedJavaVMs(&vm, 1, &count) != JNI_OK || count == 0) return;
    if (vm->GetEnv((void**)&env, JNI_VERSION_1_6) != JNI_OK) return;
    const char* names[] = {"EGLImpl", "GLImpl", "EGLConfigImpl"};
    jclass classes[3];
    for (int i = 0; i < 3; i++) {
        classes[i] = applicationLoaderClass(env, (std::string("com.google.android.gles_jni.") + names[i]).c_str());
        if (env->ExceptionCheck()) {
            env->ExceptionClear();
            return;
        }
    }
    jclass egl = classes[0], gl = classes[1];
    env->RegisterNatives(egl, eglMethods, sizeof(eglMethods) / sizeof(eglMethods[0]));
    env->RegisterNatives(gl, glMethods, sizeof(glMethods) / sizeof(glMethods[0]));
    configClass = (jclass)env->NewGlobalRef(classes[2]);
}

}  // namespace
