/*
 * Stand-in for the native library libTSCommAPI that the JNI binding com.welvotor.comm.api (002_welvotor) loads.
 * It implements every native method of those classes by handing the call on to the Java stand-in
 * com.welvotor.stub.CommApi.call(name, this, arg1, arg2, arg3), which does the work; int and boolean arguments are
 * boxed, and the result is unboxed to the method's return type.
 */
#include <jni.h>
#include <string.h>

static jclass api;
static jmethodID callId;

static jobject call(JNIEnv *e, const char *fn, jobject self, jobject a, jobject b, jobject c)
{
	if (!api) {
		jclass local = (*e)->FindClass(e, "com/welvotor/stub/CommApi");
		if (!local)
			return NULL;
		callId = (*e)->GetStaticMethodID(e, local, "call",
			"(Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
		api = (*e)->NewGlobalRef(e, local);
	}
	/* fn is this C function's name: Java_com_welvotor_comm_api_<Class>_<method> */
	jstring name = (*e)->NewStringUTF(e, fn + strlen("Java_com_welvotor_comm_api_"));
	return (*e)->CallStaticObjectMethod(e, api, callId, name, self, a, b, c);
}

static jobject box(JNIEnv *e, jint i)
{
	jclass c = (*e)->FindClass(e, "java/lang/Integer");
	return (*e)->CallStaticObjectMethod(e, c, (*e)->GetStaticMethodID(e, c, "valueOf", "(I)Ljava/lang/Integer;"), i);
}

static jlong num(JNIEnv *e, jobject o)
{
	return !o || (*e)->ExceptionCheck(e) ? 0 : (*e)->CallLongMethod(e, o,
		(*e)->GetMethodID(e, (*e)->FindClass(e, "java/lang/Number"), "longValue", "()J"));
}

static jboolean boo(JNIEnv *e, jobject o)
{
	return !o || (*e)->ExceptionCheck(e) ? JNI_FALSE : (*e)->CallBooleanMethod(e, o,
		(*e)->GetMethodID(e, (*e)->FindClass(e, "java/lang/Boolean"), "booleanValue", "()Z"));
}

#define FN(type, name, ...) JNIEXPORT type JNICALL Java_com_welvotor_comm_api_##name(JNIEnv *e, jobject s, ##__VA_ARGS__)
#define CALL(a, b, c) call(e, __func__, s, a, b, c)
#define OBJ(name) FN(jobject, name) { return CALL(NULL, NULL, NULL); }
#define INT(name) FN(jint, name) { return (jint) num(e, CALL(NULL, NULL, NULL)); }
#define BOOL(name) FN(jboolean, name) { return boo(e, CALL(NULL, NULL, NULL)); }
#define VOID(name) FN(void, name) { CALL(NULL, NULL, NULL); }
#define VOID1(name) FN(void, name, jobject a) { CALL(a, NULL, NULL); }
#define VOID2(name) FN(void, name, jobject a, jobject b) { CALL(a, b, NULL); }
#define CI_INT(name) FN(jint, TSCountryInformation_##name, jint a) { return (jint) num(e, CALL(box(e, a), NULL, NULL)); }
#define CI_BOOL(name) FN(jboolean, TSCountryInformation_##name, jint a) { return boo(e, CALL(box(e, a), NULL, NULL)); }
#define CI_STR(name) FN(jobject, TSCountryInformation_##name, jint a) { return CALL(box(e, a), NULL, NULL); }

OBJ(TSSystemsManager_getSystemsManager)
OBJ(TSSystemsManager_getVersionString)
VOID2(TSSystemsManager_convertFile)
VOID(TSSystemsManager_autoDetectStart)
VOID(TSSystemsManager_autoDetectStop)
VOID(TSSystemsManager_Debug_1PrintCurrentItemList)
FN(jobject, TSSystemsManager_explicitDetect, jobject a, jint b, jint c) { return CALL(a, box(e, b), box(e, c)); }
VOID1(TSSystemsManager_setObserver)
OBJ(TSSystemsManager_getInvalidConnectionPoints)
VOID1(TSSystemsManager_setInvalidConnectionPointsListObserver)

VOID(TSSystem_disconnectSystem)
VOID2(TSSystem_sendRequest)
FN(jobject, TSSystem_sendRequestSynchronous, jobject a) { return CALL(a, NULL, NULL); }
INT(TSSystem_getFWMajorVersion)
INT(TSSystem_getFWMinorVersion)
INT(TSSystem_getFWBuild)
OBJ(TSSystem_getFWRegion)
OBJ(TSSystem_getFWLanguage)
OBJ(TSSystem_getMacAddresses)
BOOL(TSSystem_isConnected)
OBJ(TSSystem_getConnectionType)
OBJ(TSSystem_getDiscoveryMethod)
OBJ(TSSystem_getConnectionInfo)
FN(jlong, TSSystem_getSystemID) { return num(e, CALL(NULL, NULL, NULL)); }
VOID1(TSSystem_setSystemObserver)
VOID(TSSystem_release)

OBJ(TSRequest_createRequest)
FN(jobject, TSRequest_addRequestStep, jint a, jobject b) { return CALL(box(e, a), b, NULL); }
VOID1(TSRequest_setUploadInputStream)
VOID1(TSRequest_setDownloadOutputStream)
VOID1(TSRequest_setSequenceObserver)
VOID1(TSRequest_setUser)
VOID1(TSRequest_setPassword)
VOID(TSRequest_release)
FN(jobject, TSRequestStep_addParameter, jobject a, jobject b, jboolean c) { return CALL(a, b, NULL); }

INT(TSResponse_getStatus)
OBJ(TSResponse_getStatusMessage)
INT(TSResponse_getStepCount)
FN(jobject, TSResponse_getStep, jint a) { return CALL(box(e, a), NULL, NULL); }
VOID(TSResponse_release)
INT(TSResponseStep_getStatus)
OBJ(TSResponseStep_getStatusMessage)
INT(TSResponseStep_getParameterCount)
FN(jobject, TSResponseStep_getParameterName, jint a) { return CALL(box(e, a), NULL, NULL); }
FN(jobject, TSResponseStep_getParameterValue, jobject a) { return CALL(a, NULL, NULL); }

OBJ(TSSystemConnectionTypeEvent_getConnectionType)
VOID(TSSystemConnectionTypeEvent_release)
OBJ(TSSystemConnectionInfoEvent_getConnectionInfo)
VOID(TSSystemConnectionInfoEvent_release)
BOOL(TSSystemConnectionStateEvent_getConnectionState)
VOID(TSSystemConnectionStateEvent_release)
OBJ(TSSystemConnectionDiscoveryMethodEvent_getDiscoveryMethod)
VOID(TSSystemConnectionDiscoveryMethodEvent_release)

OBJ(InvalidConnectionPoint_getIP)
INT(InvalidConnectionPoint_getPort)
INT(InvalidConnectionPoint_getError)
OBJ(InvalidConnectionPoint_getType)
OBJ(InvalidConnectionPoint_getDescriptor)

CI_INT(getCountryDTMF_1OFF_1default_1idx)
CI_INT(getCountryDTMF_1OFF_1total)
CI_INT(getCountryDTMF_1ON_1default_1idx)
CI_INT(getCountryDTMF_1ON_1total)
CI_INT(getCountryFlash_1Min_1default_1idx)
CI_INT(getCountryFlash_1Min_1total)
CI_INT(getCountryFlash_1Max_1default_1idx)
CI_INT(getCountryFlash_1Max_1total)
CI_INT(getCountryFlash_1Trans_1default_1idx)
CI_INT(getCountryFlash_1Trans_1total)
CI_INT(getCountryDisconnect_1Clear_1default_1idx)
CI_INT(getCountryDisconnect_1Clear_1total)
CI_INT(getCountryCOImpedence)
CI_INT(getCountryHuntGroup9)
CI_INT(getCountrynEmergenceNum)
CI_INT(getCountrynDefTimeZoneIndex)
CI_INT(getCountryIncoming_1Line_1Rev_1Default)
CI_INT(getCountryOutgoing_1Line_1Rev_1Default)
CI_BOOL(getCountryIsLineReversalActive)
CI_BOOL(getCountryCountryAllowed)
CI_STR(getCountryName)
FN(jobject, TSCountryInformation_getDefaultCountryCodeForRegion, jobject a) { return CALL(a, NULL, NULL); }
CI_STR(getCountryDTMF_1OFF)
CI_STR(getCountryDTMF_1ON)
CI_STR(getCountryFlash_1Min)
CI_STR(getCountryFlash_1Max)
CI_STR(getCountryFlash_1Trans)
CI_STR(getCountryDisconnect_1Clear)
CI_STR(getCountryCoeffTable)
CI_STR(getCountryEmergenceNum)
CI_STR(getCountryShortname)
CI_STR(getRegionsForCountry)
CI_STR(getCountiesForRegion)
CI_STR(getRegionSuffixFromCountry)
CI_STR(getCarriers)
