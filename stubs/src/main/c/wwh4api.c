/*
 * Stand-in for the WebWorks Help native library libwwh4api that Utils.GUIUtils.WWHelpUtility (001_SytaLor) loads.
 * It starts and remembers the help base URL, but it has no help viewer: displaying a topic always reports failure,
 * so the program's own fallback (HelpBorder.showHelpPage) opens the page in the browser.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static char *baseUrl;

JNIEXPORT jboolean JNICALL Java_Utils_GUIUtils_WWHelpUtility_WWHelpInitalize(JNIEnv *e, jclass c)
{
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_Utils_GUIUtils_WWHelpUtility_WWHelpStartup(JNIEnv *e, jobject self, jstring url)
{
	const char *s = (*e)->GetStringUTFChars(e, url, NULL);
	free(baseUrl);
	baseUrl = strdup(s);
	(*e)->ReleaseStringUTFChars(e, url, s);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_Utils_GUIUtils_WWHelpUtility_WWHelpShutdown(JNIEnv *e, jobject self)
{
	free(baseUrl);
	baseUrl = NULL;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_Utils_GUIUtils_WWHelpUtility_WWHelpRelease(JNIEnv *e, jclass c)
{
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_Utils_GUIUtils_WWHelpUtility_WWHelpDisplay(JNIEnv *e, jobject self, jstring context, jstring topic)
{
	return JNI_FALSE;
}
