/*
 * Stand-in for the camera's capture driver library "CameraAdvancedSettings" (a device this
 * machine lacks): the five native methods of CameraAdvancedSettings, each printing what the
 * driver was asked, with its arguments.
 */
#include <jni.h>
#include <stdio.h>

static void say(const char *text)
{
    printf("stand-in driver: %s\n", text);
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_CameraAdvancedSettings_displayCameraFormat(JNIEnv *env, jobject self)
{
    say("displayCameraFormat()");
}

JNIEXPORT void JNICALL Java_CameraAdvancedSettings_displayCameraSource(JNIEnv *env, jobject self)
{
    say("displayCameraSource()");
}

JNIEXPORT void JNICALL Java_CameraAdvancedSettings_startLongExposure(JNIEnv *env, jobject self,
    jint mode, jint expTimeInMicrosec)
{
    printf("stand-in driver: startLongExposure(mode=%d, expTimeInMicrosec=%d)\n", mode, expTimeInMicrosec);
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_CameraAdvancedSettings_stopLongExposure(JNIEnv *env, jobject self,
    jint mode, jint shutterSpeed, jint gain, jint LEDState)
{
    printf("stand-in driver: stopLongExposure(mode=%d, shutterSpeed=%d, gain=%d, LEDState=%d)\n",
        mode, shutterSpeed, gain, LEDState);
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_CameraAdvancedSettings_portOut(JNIEnv *env, jobject self,
    jint address, jint data)
{
    printf("stand-in driver: portOut(address=%d, data=%d)\n", address, data);
    fflush(stdout);
}
