/* Stand-in for the EGL driver behind Android's EGL10 (com.google.android.gles_jni.EGLImpl), whose
   natives the host lacks: a display that initialises and has no configurations. Loaded as an agent
   library (-agentpath), since EGLImpl is defined outside Robolectric's sandbox, where the JVM looks
   for natives no loaded library has. */
#include <jni.h>

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_google_android_gles_1jni_EGLImpl__1nativeClassInit(JNIEnv *env, jclass clazz) {
}

JNIEXPORT jlong JNICALL Java_com_google_android_gles_1jni_EGLImpl__1eglGetDisplay(JNIEnv *env, jobject self, jobject nativeDisplay) {
    return 1;
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglInitialize(JNIEnv *env, jobject self, jobject display, jintArray majorMinor) {
    if (majorMinor != NULL && (*env)->GetArrayLength(env, majorMinor) >= 2) {
        jint version[2] = {1, 4};
        (*env)->SetIntArrayRegion(env, majorMinor, 0, 2, version);
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglGetConfigs(JNIEnv *env, jobject self, jobject display, jobjectArray configs, jint configSize, jintArray numConfig) {
    if (numConfig != NULL && (*env)->GetArrayLength(env, numConfig) >= 1) {
        jint none = 0;
        (*env)->SetIntArrayRegion(env, numConfig, 0, 1, &none);
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglTerminate(JNIEnv *env, jobject self, jobject display) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_google_android_gles_1jni_GLImpl__1nativeClassInit(JNIEnv *env, jclass clazz) {
}
