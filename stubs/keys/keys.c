/* Stand-in for the app's native library "keys": exports every native method the Java code declares.
 * It holds no key material: getSHAKey answers a well-formed pin that matches no certificate, and the
 * player values are empty strings. */
#include <jni.h>
#define EMPTY(cls, name) JNIEXPORT jstring JNICALL Java_com_lorrator_thestudyias_##cls##_##name(JNIEnv *env, jclass c) \
  { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jstring JNICALL Java_com_lorrator_thestudyias_network_APIClient_getSHAKey(JNIEnv *env, jclass c) {
  return (*env)->NewStringUTF(env, "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=");
}
EMPTY(Activities_MyCourse_LiveClass_LiveClassOverview, getPre)
EMPTY(Activities_MyCourse_LiveClass_LiveClassOverview, getPos)
EMPTY(Activities_MyCourse_LiveClass_LiveClassOverview, getSec)
EMPTY(Activities_MyCourse_LiveClass_LiveClassOverview, getDig)
EMPTY(Activities_MyCourse_LiveClass_LiveClassOverview, getIns)
EMPTY(Activities_MyCourse_LiveClass_LiveClassOverview, getAlg)
EMPTY(Activities_MyCourse_RecordedClass_CourseVideoOverviewActivity, getVaildator)
EMPTY(Activities_MyCourse_RecordedClass_CourseVideoOverviewActivity, getSec)
EMPTY(Activities_MyCourse_RecordedClass_CourseVideoOverviewActivity, getAlg)
EMPTY(Activities_MyCourse_RecordedClass_CourseVideoOverviewActivity, getIns)
EMPTY(Activities_MyCourse_RecordedClass_CourseVideoOverviewActivity, getDig)
EMPTY(Activities_MyCourse_RecordedClass_CourseVideoOverviewActivity, getPre)
EMPTY(Activities_MyCourse_RecordedClass_CourseVideoOverviewActivity, getPos)
