/*
 * Stand-in for the game's native engine (libgmw.so), which is not part of this project.
 * It runs no game: each JNI entry point that the Java shell calls reports its call and
 * arguments as one line on System.out, so a run or a test can see what reached the engine.
 */
#include <stdarg.h>
#include <stdio.h>

#include "com_evvolia_gmw_GameRenderer.h"
#include "com_evvolia_gmw_DemoGLSurfaceView.h"
#include "com_evvolia_gmw_gmw.h"

static void report(JNIEnv *env, const char *format, ...)
{
	char line[2048];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_evvolia_gmw_GameRenderer_nativeInit(JNIEnv *env, jclass cls)
{
	report(env, "engine: nativeInit()");
}

JNIEXPORT void JNICALL Java_com_evvolia_gmw_GameRenderer_nativeGLInit(JNIEnv *env, jclass cls)
{
	report(env, "engine: nativeGLInit()");
}

JNIEXPORT void JNICALL Java_com_evvolia_gmw_GameRenderer_nativeGLReSize(JNIEnv *env, jclass cls)
{
	report(env, "engine: nativeGLReSize()");
}

JNIEXPORT void JNICALL Java_com_evvolia_gmw_GameRenderer_nativeResize(JNIEnv *env, jclass cls, jint width, jint height)
{
	report(env, "engine: nativeResize(%d, %d)", width, height);
}

JNIEXPORT void JNICALL Java_com_evvolia_gmw_GameRenderer_nativeRender(JNIEnv *env, jclass cls)
{
	report(env, "engine: nativeRender()");
}

JNIEXPORT void JNICALL Java_com_evvolia_gmw_GameRenderer_nativePause(JNIEnv *env, jclass cls, jint wait, jint reset)
{
	report(env, "engine: nativePause(%d, %d)", wait, reset);
}

JNIEXPORT void JNICALL Java_com_evvolia_gmw_GameRenderer_nativeItemResult(JNIEnv *env, jclass cls, jint id, jint type)
{
	report(env, "engine: nativeItemResult(%d, %d)", id, type);
}

JNIEXPORT void JNICALL Java_com_evvolia_gmw_GameRenderer_nativeMoreGameCall(JNIEnv *env, jclass cls)
{
	report(env, "engine: nativeMoreGameCall()");
}

JNIEXPORT void JNICALL Java_com_evvolia_gmw_GameRenderer_nativeRewardResult(JNIEnv *env, jclass cls, jint coin)
{
	report(env, "engine: nativeRewardResult(%d)", coin);
}

JNIEXPORT void JNICALL Java_com_evvolia_gmw_DemoGLSurfaceView_nativeTouch(JNIEnv *env, jclass cls,
	jint action0, jfloat x0, jfloat y0, jint action1, jfloat x1, jfloat y1)
{
	report(env, "engine: nativeTouch(%d, %.0f, %.0f, %d, %.0f, %.0f)", action0, x0, y0, action1, x1, y1);
}

/* The text comes as UTF-16LE bytes; it is reported as text. */
JNIEXPORT void JNICALL Java_com_evvolia_gmw_gmw_nativeString(JNIEnv *env, jclass cls, jint type, jbyteArray text)
{
	jsize size = (*env)->GetArrayLength(env, text);
	jbyte *bytes = (*env)->GetByteArrayElements(env, text, NULL);
	jchar chars[1024];
	jsize count = 0;
	for (jsize i = 0; i + 1 < size && count < 1024; i += 2)
		chars[count++] = (jchar) ((unsigned char) bytes[i] | (unsigned char) bytes[i + 1] << 8);
	(*env)->ReleaseByteArrayElements(env, text, bytes, JNI_ABORT);

	jstring string = (*env)->NewString(env, chars, count);
	const char *utf = (*env)->GetStringUTFChars(env, string, NULL);
	report(env, "engine: nativeString(%d, \"%s\")", type, utf);
	(*env)->ReleaseStringUTFChars(env, string, utf);
}

JNIEXPORT void JNICALL Java_com_evvolia_gmw_gmw_nativeBackEdit(JNIEnv *env, jclass cls, jint code)
{
	report(env, "engine: nativeBackEdit(%d)", code);
}
