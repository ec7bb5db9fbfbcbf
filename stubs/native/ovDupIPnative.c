/* Stand-in for libovDupIPnative, the outside DupIP native library that can't be had here.
   It implements the natives of com.hp.ov.netmgmt.dupip.DupIPnative that the Java code calls
   on a plain text OAD map, read afresh on every call. The map is oad.map (or the given
   mappingFileName) in the folder DUPIP_CONF_DIR names, else the current folder; the applied
   map is the same name with ".applied" added. One record a line, blank lines and lines
   starting with # skipped:
       rd <number> <name>
       seedfile <number> <path>
       gateway <number> <address>
*/
#include <jni.h>
#include <limits.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

//---------------------------------------------------------------------------
// Helpers
//---------------------------------------------------------------------------
/* Throws a DupIPException with the formatted message; returns -1 */
static int fail(JNIEnv *env, const char *format, ...)
{
    char msg[PATH_MAX + 256];
    va_list args;
    va_start(args, format);
    vsnprintf(msg, sizeof msg, format, args);
    va_end(args);
    (*env)->ThrowNew(env, (*env)->FindClass(env, "com/hp/ov/netmgmt/dupip/DupIPException"), msg);
    return -1;
}

/* Path of the user's map, with suffix added */
static void mapPath(JNIEnv *env, jstring mappingFileName, const char *suffix, char *path)
{
    const char *dir = getenv("DUPIP_CONF_DIR");
    const char *name = mappingFileName ? (*env)->GetStringUTFChars(env, mappingFileName, NULL) : "oad.map";
    snprintf(path, PATH_MAX, "%s/%s%s", dir ? dir : ".", name, suffix);
    if (mappingFileName) (*env)->ReleaseStringUTFChars(env, mappingFileName, name);
}

/* Reads the user's map and counts the records of kind ("rd": all of them; "seedfile" or
   "gateway": those of rd number rdNumber). With no buffer, returns that count. With one,
   the index-th such record's name or value replaces the buffer's content and its number
   is returned. Throws and returns -1 on an unreadable map, a malformed line or an index
   out of range. */
static int lookup(JNIEnv *env, jstring mappingFileName, const char *kind, int rdNumber, int index, jobject buf)
{
    char path[PATH_MAX], line[4096], found[4096];
    int lineNo = 0, count = 0, number = 0, foundNumber = 0;
    FILE *map;

    mapPath(env, mappingFileName, "", path);
    if (!(map = fopen(path, "r"))) return fail(env, "%s: cannot read the OAD map", path);
    while (fgets(line, sizeof line, map)) {
        char *keyword = strtok(line, " \t\r\n"), *numberText, *value, *end;
        lineNo++;
        if (!keyword || keyword[0] == '#') continue;
        numberText = strtok(NULL, " \t\r\n");
        value = strtok(NULL, "\r\n");
        if (value) value += strspn(value, " \t");
        if (numberText) number = strtol(numberText, &end, 10);
        if ((strcmp(keyword, "rd") && strcmp(keyword, "seedfile") && strcmp(keyword, "gateway"))
            || !numberText || *end || !value || !*value) {
            fclose(map);
            return fail(env, "%s line %d: malformed record", path, lineNo);
        }
        if (!strcmp(keyword, kind) && (!strcmp(kind, "rd") || number == rdNumber) && count++ == index) {
            strcpy(found, value);
            foundNumber = number;
        }
    }
    fclose(map);
    if (!buf) return count;
    if (index < 0 || index >= count) return fail(env, "%s: %s index %d out of range", path, kind, index);
    jclass bufClass = (*env)->GetObjectClass(env, buf);
    (*env)->CallVoidMethod(env, buf, (*env)->GetMethodID(env, bufClass, "setLength", "(I)V"), 0);
    (*env)->CallObjectMethod(env, buf, (*env)->GetMethodID(env, bufClass, "append",
        "(Ljava/lang/String;)Ljava/lang/StringBuffer;"), (*env)->NewStringUTF(env, found));
    return foundNumber;
}

//---------------------------------------------------------------------------
// OAD (Route Distinguishers) natives
//---------------------------------------------------------------------------
JNIEXPORT jint JNICALL Java_com_hp_ov_netmgmt_dupip_DupIPnative_getNumRDs
    (JNIEnv *env, jclass cls, jstring mappingFileName)
{
    return lookup(env, mappingFileName, "rd", 0, -1, NULL);
}

JNIEXPORT jint JNICALL Java_com_hp_ov_netmgmt_dupip_DupIPnative_getRDNameByIndex
    (JNIEnv *env, jclass cls, jstring mappingFileName, jint index, jobject nameBuf)
{
    return lookup(env, mappingFileName, "rd", 0, index, nameBuf);
}

JNIEXPORT jint JNICALL Java_com_hp_ov_netmgmt_dupip_DupIPnative_getNumRDGateways
    (JNIEnv *env, jclass cls, jstring mappingFileName, jint rdNumber)
{
    return lookup(env, mappingFileName, "gateway", rdNumber, -1, NULL);
}

JNIEXPORT jint JNICALL Java_com_hp_ov_netmgmt_dupip_DupIPnative_getRDGatewayIPByIndex
    (JNIEnv *env, jclass cls, jstring mappingFileName, jint rdNumber, jint index, jobject gwBuf)
{
    lookup(env, mappingFileName, "gateway", rdNumber, index, gwBuf);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_hp_ov_netmgmt_dupip_DupIPnative_getNumRDSeedfiles
    (JNIEnv *env, jclass cls, jstring mappingFileName, jint rdNumber)
{
    return lookup(env, mappingFileName, "seedfile", rdNumber, -1, NULL);
}

JNIEXPORT jint JNICALL Java_com_hp_ov_netmgmt_dupip_DupIPnative_getRDSeedfileByIndex
    (JNIEnv *env, jclass cls, jstring mappingFileName, jint rdNumber, jint index, jobject sfBuf)
{
    lookup(env, mappingFileName, "seedfile", rdNumber, index, sfBuf);
    return 0;
}

//---------------------------------------------------------------------------
// Configuration natives
//---------------------------------------------------------------------------
/* Target 0 is the user's map, target 1 the applied map: 0 when it exists, else 1 */
JNIEXPORT jint JNICALL Java_com_hp_ov_netmgmt_dupip_DupIPnative_checkForConfig
    (JNIEnv *env, jclass cls, jstring mappingFileName, jint targetFile)
{
    char path[PATH_MAX];
    mapPath(env, mappingFileName, targetFile == 1 ? ".applied" : "", path);
    return access(path, F_OK) == 0 ? 0 : 1;
}

/* Checks the user's map, then copies it to the applied map */
JNIEXPORT jint JNICALL Java_com_hp_ov_netmgmt_dupip_DupIPnative_applyUserConfig
    (JNIEnv *env, jclass cls, jstring mappingFileName)
{
    char from[PATH_MAX], to[PATH_MAX], block[4096];
    size_t length;
    FILE *in, *out;

    if (lookup(env, mappingFileName, "rd", 0, -1, NULL) < 0) return -1;
    mapPath(env, mappingFileName, "", from);
    mapPath(env, mappingFileName, ".applied", to);
    if (!(in = fopen(from, "r"))) return fail(env, "%s: cannot read the OAD map", from);
    if (!(out = fopen(to, "w"))) {
        fclose(in);
        return fail(env, "%s: cannot write the applied map", to);
    }
    while ((length = fread(block, 1, sizeof block, in)) > 0) fwrite(block, 1, length, out);
    fclose(in);
    return fclose(out) ? fail(env, "%s: cannot write the applied map", to) : 0;
}
