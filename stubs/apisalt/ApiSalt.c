/*
 * Stand-in for the app's native library "ApiSalt" (com.talravan.data.api.ApiSalt.getSalt), which
 * the product ships prebuilt. Its salt is the setting TALRAVAN_API_SALT: the environment variable,
 * else the Java system property of that name, else empty. The backend stand-in reads the same
 * setting to check the X-Aum-Token header. The country and environment are not used.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_talravan_data_api_ApiSalt_getSalt(JNIEnv *env, jobject self, jstring country, jstring apiEnv)
{
    const char *salt = getenv("TALRAVAN_API_SALT");
    if (salt != NULL) {
        return (*env)->NewStringUTF(env, salt);
    }
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "TALRAVAN_API_SALT");
    jstring empty = (*env)->NewStringUTF(env, "");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key, empty);
}
