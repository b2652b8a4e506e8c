/*
 * The native half of com.mathworks.addons.javacache.JavaCache (library addons_javapath_jni).
 * The Java cache parent directory is named by the ADDONS_JAVA_CACHE_DIR environment variable.
 * A failure raises a RuntimeException with the reason.
 */
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

static void fail(JNIEnv *env, const char *what, const char *path) {
    char message[PATH_MAX + 256];
    snprintf(message, sizeof message, "%s %s: %s", what, path, strerror(errno));
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/RuntimeException"), message);
}

/* Writes <cache parent>/<guid>/<version>/<path without its root> into target. */
static int cachePath(JNIEnv *env, jstring guid, jstring version, jstring path, char *target) {
    const char *parent = getenv("ADDONS_JAVA_CACHE_DIR");
    if (parent == NULL || *parent == '\0') {
        errno = ENOENT;
        fail(env, "No Java cache folder is set in", "ADDONS_JAVA_CACHE_DIR");
        return -1;
    }
    const char *g = (*env)->GetStringUTFChars(env, guid, NULL);
    const char *v = (*env)->GetStringUTFChars(env, version, NULL);
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    const char *relative = p;
    while (*relative == '/') {
        relative++;
    }
    int length = snprintf(target, PATH_MAX, "%s/%s/%s/%s", parent, g, v, relative);
    (*env)->ReleaseStringUTFChars(env, guid, g);
    (*env)->ReleaseStringUTFChars(env, version, v);
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (length >= PATH_MAX) {
        errno = ENAMETOOLONG;
        fail(env, "Cannot convert", "the path");
        return -1;
    }
    return 0;
}

/* Creates every folder above the last name of path. */
static int makeParents(JNIEnv *env, const char *path) {
    char folder[PATH_MAX];
    strcpy(folder, path);
    for (char *slash = strchr(folder + 1, '/'); slash != NULL; slash = strchr(slash + 1, '/')) {
        *slash = '\0';
        if (mkdir(folder, 0755) != 0 && errno != EEXIST) {
            fail(env, "Cannot create", folder);
            return -1;
        }
        *slash = '/';
    }
    return 0;
}

/* Copies the file or folder from into to, a folder with its contents. */
static int copy(JNIEnv *env, const char *from, const char *to) {
    struct stat status;
    if (stat(from, &status) != 0) {
        fail(env, "Cannot read", from);
        return -1;
    }
    if (S_ISDIR(status.st_mode)) {
        DIR *folder = opendir(from);
        if (folder == NULL || (mkdir(to, 0755) != 0 && errno != EEXIST)) {
            fail(env, "Cannot copy the folder", from);
            if (folder != NULL) {
                closedir(folder);
            }
            return -1;
        }
        int result = 0;
        for (struct dirent *entry = readdir(folder); entry != NULL && result == 0; entry = readdir(folder)) {
            if (strcmp(entry->d_name, ".") != 0 && strcmp(entry->d_name, "..") != 0) {
                char fromChild[PATH_MAX], toChild[PATH_MAX];
                snprintf(fromChild, sizeof fromChild, "%s/%s", from, entry->d_name);
                snprintf(toChild, sizeof toChild, "%s/%s", to, entry->d_name);
                result = copy(env, fromChild, toChild);
            }
        }
        closedir(folder);
        return result;
    }
    FILE *in = fopen(from, "rb");
    FILE *out = in != NULL ? fopen(to, "wb") : NULL;
    char buffer[65536];
    size_t count;
    int result = in != NULL && out != NULL ? 0 : -1;
    while (result == 0 && (count = fread(buffer, 1, sizeof buffer, in)) > 0) {
        if (fwrite(buffer, 1, count, out) != count) {
            result = -1;
        }
    }
    if (in != NULL && ferror(in)) {
        result = -1;
    }
    if (out != NULL && fclose(out) != 0) {
        result = -1;
    }
    if (in != NULL) {
        fclose(in);
    }
    if (result != 0) {
        fail(env, "Cannot copy the file", from);
    }
    return result;
}

JNIEXPORT jstring JNICALL Java_com_mathworks_addons_javacache_JavaCache_convertPathNative(
        JNIEnv *env, jclass type, jstring guid, jstring version, jstring path) {
    char target[PATH_MAX];
    if (cachePath(env, guid, version, path, target) != 0) {
        return NULL;
    }
    return (*env)->NewStringUTF(env, target);
}

JNIEXPORT jstring JNICALL Java_com_mathworks_addons_javacache_JavaCache_copyToJavaCacheNative(
        JNIEnv *env, jclass type, jstring guid, jstring version, jstring path) {
    char target[PATH_MAX];
    if (cachePath(env, guid, version, path, target) != 0 || makeParents(env, target) != 0) {
        return NULL;
    }
    const char *source = (*env)->GetStringUTFChars(env, path, NULL);
    int result = copy(env, source, target);
    (*env)->ReleaseStringUTFChars(env, path, source);
    return result == 0 ? (*env)->NewStringUTF(env, target) : NULL;
}
