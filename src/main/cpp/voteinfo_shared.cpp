// The app's native library voteinfo_shared, loaded by ch.bk.voteinfo.Application.
#include "jni_support.h"

JavaVM* g_vm = nullptr;

extern "C" JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM* vm, void*) {
    g_vm = vm;
    return JNI_VERSION_1_6;
}
