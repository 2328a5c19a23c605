// The app's native library voteinfo_shared, loaded by ch.bk.voteinfo.Application.
#include <jni.h>

extern "C" JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM*, void*) { return JNI_VERSION_1_6; }
