/*
 * Natives of the com.allalin.allalin binding (libgojni): file names, file sizes and the browse
 * grid's cell sizes. Objects made here (CellSizeCalculator, Size) are kept in a handle table; Java
 * holds them through go.Seq.Ref, whose refnum is the handle, and frees them through
 * Seq.destroyRef once the Ref is gone.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* ---- classes and ids ---- */

/*
 * Allalin._init runs inside Allalin's static initializer, so it looks up only classes that don't
 * initialize Allalin themselves: the proxy classes would (static { Allalin.touch(); }), and a
 * thread initializing one of them while another initializes Allalin would deadlock. Their ids are
 * looked up on first use instead, from the proxy at hand or, for Size, with FindClass, which in a
 * native method called from Java uses the class loader of that method's class.
 */
static jclass exception_class;
static jclass ref_class;
static jmethodID ref_init;
static jfieldID ref_refnum;
static jfieldID calculator_ref;
static jfieldID size_ref;
static jclass size_class;
static jmethodID size_init;

static void throw_exception(JNIEnv *env, const char *message) {
    if (!(*env)->ExceptionCheck(env)) {
        (*env)->ThrowNew(env, exception_class, message);
    }
}

static jclass global_class(JNIEnv *env, const char *name) {
    jclass local = (*env)->FindClass(env, name);
    if (local == NULL) {
        return NULL;
    }
    jclass global = (*env)->NewGlobalRef(env, local);
    (*env)->DeleteLocalRef(env, local);
    return global;
}

JNIEXPORT void JNICALL Java_com_allalin_allalin_Allalin__1init(JNIEnv *env, jclass cls) {
    if ((exception_class = global_class(env, "java/lang/Exception")) == NULL
            || (ref_class = global_class(env, "go/Seq$Ref")) == NULL
            || (ref_init = (*env)->GetMethodID(env, ref_class, "<init>", "(I)V")) == NULL) {
        return;
    }
    ref_refnum = (*env)->GetFieldID(env, ref_class, "refnum", "I");
}

/* The id of proxy's "ref" field, cached in *field (a race only looks it up twice). */
static jfieldID ref_field(JNIEnv *env, jobject proxy, jfieldID *field) {
    if (*field == NULL) {
        jclass cls = (*env)->GetObjectClass(env, proxy);
        *field = (*env)->GetFieldID(env, cls, "ref", "Lgo/Seq$Ref;");
        (*env)->DeleteLocalRef(env, cls);
    }
    return *field;
}

static pthread_mutex_t size_class_lock = PTHREAD_MUTEX_INITIALIZER;

static int find_size_class(JNIEnv *env) {
    pthread_mutex_lock(&size_class_lock);
    if (size_class == NULL && (size_class = global_class(env, "com/allalin/allalin/Size")) != NULL) {
        size_init = (*env)->GetMethodID(env, size_class, "<init>", "(Lgo/Seq$Ref;)V");
    }
    pthread_mutex_unlock(&size_class_lock);
    return size_init != NULL;
}

/* ---- handle table: refnum = slot index + 1; free slots are chained ---- */

enum kind { KIND_FREE, KIND_CALCULATOR, KIND_SIZE };

struct slot {
    enum kind kind;
    void *object;
    int next_free;
};

static pthread_mutex_t table_lock = PTHREAD_MUTEX_INITIALIZER;
static struct slot *table;
static int table_size;
static int first_free = -1;

struct calculator {
    jchar *scroll_direction;
    jsize scroll_direction_length;
    jlong number_of_columns;
    jlong screen_width;
    jlong screen_height;
    jlong system_bar_height;
    jdouble padding_top;
    jdouble padding_right;
    jdouble padding_bottom;
    jdouble padding_left;
    jdouble spacing_vertical;
    jdouble spacing_horizontal;
};

struct size {
    jdouble width;
    jdouble height;
};

static void free_object(enum kind kind, void *object) {
    if (kind == KIND_CALCULATOR) {
        free(((struct calculator *)object)->scroll_direction);
    }
    free(object);
}

/* Stores object and returns its refnum, or 0 when the table cannot grow. */
static int add_handle(enum kind kind, void *object) {
    int index;
    pthread_mutex_lock(&table_lock);
    if (first_free < 0) {
        int grown = table_size == 0 ? 64 : table_size * 2;
        struct slot *bigger = realloc(table, grown * sizeof(struct slot));
        if (bigger == NULL) {
            pthread_mutex_unlock(&table_lock);
            return 0;
        }
        for (int i = grown - 1; i >= table_size; i--) {
            bigger[i].kind = KIND_FREE;
            bigger[i].object = NULL;
            bigger[i].next_free = first_free;
            first_free = i;
        }
        table = bigger;
        table_size = grown;
    }
    index = first_free;
    first_free = table[index].next_free;
    table[index].kind = kind;
    table[index].object = object;
    pthread_mutex_unlock(&table_lock);
    return index + 1;
}

static void remove_handle(int refnum) {
    enum kind kind = KIND_FREE;
    void *object = NULL;
    pthread_mutex_lock(&table_lock);
    if (refnum > 0 && refnum <= table_size && table[refnum - 1].kind != KIND_FREE) {
        kind = table[refnum - 1].kind;
        object = table[refnum - 1].object;
        table[refnum - 1].kind = KIND_FREE;
        table[refnum - 1].object = NULL;
        table[refnum - 1].next_free = first_free;
        first_free = refnum - 1;
    }
    pthread_mutex_unlock(&table_lock);
    if (object != NULL) {
        free_object(kind, object);
    }
}

JNIEXPORT void JNICALL Java_go_Seq_destroyRef(JNIEnv *env, jclass cls, jint refnum) {
    remove_handle(refnum);
}

/* Wraps object in a new Seq.Ref; frees it and returns NULL (exception pending) on failure. */
static jobject new_ref(JNIEnv *env, enum kind kind, void *object) {
    int refnum = add_handle(kind, object);
    if (refnum == 0) {
        free_object(kind, object);
        throw_exception(env, "out of memory");
        return NULL;
    }
    jobject ref = (*env)->NewObject(env, ref_class, ref_init, refnum);
    if (ref == NULL) {
        remove_handle(refnum);
    }
    return ref;
}

/* The object behind proxy's ref field, or NULL (exception pending). */
static void *object_of(JNIEnv *env, jobject proxy, jfieldID *field, enum kind kind) {
    void *object = NULL;
    if (ref_field(env, proxy, field) == NULL) {
        return NULL;
    }
    jobject ref = (*env)->GetObjectField(env, proxy, *field);
    if (ref == NULL) {
        throw_exception(env, "object has no handle");
        return NULL;
    }
    int refnum = (*env)->GetIntField(env, ref, ref_refnum);
    (*env)->DeleteLocalRef(env, ref);
    pthread_mutex_lock(&table_lock);
    if (refnum > 0 && refnum <= table_size && table[refnum - 1].kind == kind) {
        object = table[refnum - 1].object;
    }
    pthread_mutex_unlock(&table_lock);
    if (object == NULL) {
        throw_exception(env, "invalid handle");
    }
    return object;
}

/* ---- strings (UTF-16, so names with any character pass unchanged; null reads as "") ---- */

struct chars {
    jstring string;
    const jchar *chars;
    jsize length;
};

static int get_chars(JNIEnv *env, jstring string, struct chars *out) {
    static const jchar empty = 0;
    out->string = string;
    out->chars = &empty;
    out->length = 0;
    if (string == NULL) {
        return 1;
    }
    out->length = (*env)->GetStringLength(env, string);
    out->chars = (*env)->GetStringChars(env, string, NULL);
    return out->chars != NULL;
}

static void release_chars(JNIEnv *env, struct chars *in) {
    if (in->string != NULL) {
        (*env)->ReleaseStringChars(env, in->string, in->chars);
    }
}

/* The last element of a path: after the last '/', trailing slashes ignored. */
static void base_name(const jchar *s, jsize length, jsize *start, jsize *end) {
    *end = length;
    while (*end > 0 && s[*end - 1] == '/') {
        (*end)--;
    }
    *start = *end;
    while (*start > 0 && s[*start - 1] != '/') {
        (*start)--;
    }
}

/* Position of the last '.' of the last element, or -1. */
static jsize last_dot(const jchar *s, jsize start, jsize end) {
    for (jsize i = end - 1; i >= start; i--) {
        if (s[i] == '.') {
            return i;
        }
    }
    return -1;
}

enum part { PART_BASE, PART_BASE_WITHOUT_EXT, PART_EXT };

static jstring path_part(JNIEnv *env, jstring path, enum part part) {
    struct chars in;
    jsize start, end, dot;
    jstring result;
    if (!get_chars(env, path, &in)) {
        return NULL;
    }
    base_name(in.chars, in.length, &start, &end);
    dot = last_dot(in.chars, start, end);
    if (part == PART_BASE_WITHOUT_EXT && dot >= 0) {
        end = dot;
    } else if (part == PART_EXT) {
        start = dot >= 0 ? dot + 1 : end;
    }
    result = (*env)->NewString(env, in.chars + start, end - start);
    release_chars(env, &in);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_allalin_allalin_Allalin_fileBaseName(JNIEnv *env, jclass cls, jstring path) {
    return path_part(env, path, PART_BASE);
}

JNIEXPORT jstring JNICALL Java_com_allalin_allalin_Allalin_fileBaseNameWithoutExtension(JNIEnv *env, jclass cls, jstring path) {
    return path_part(env, path, PART_BASE_WITHOUT_EXT);
}

JNIEXPORT jstring JNICALL Java_com_allalin_allalin_Allalin_fileExt(JNIEnv *env, jclass cls, jstring path) {
    return path_part(env, path, PART_EXT);
}

/* Bytes below 1024 as "812 B", larger sizes in 1024 steps with one decimal ("1.5 MB"). */
JNIEXPORT jstring JNICALL Java_com_allalin_allalin_Allalin_formatFileSize(JNIEnv *env, jclass cls, jlong size) {
    static const char *units[] = {"B", "KB", "MB", "GB", "TB", "PB", "EB"};
    char text[32];
    if (size > -1024 && size < 1024) {
        snprintf(text, sizeof text, "%lld B", (long long)size);
    } else {
        double value = fabs((double)size);
        int unit = 0;
        while (value >= 1024 && unit < 6) {
            value /= 1024;
            unit++;
        }
        snprintf(text, sizeof text, "%s%.1f %s", size < 0 ? "-" : "", value, units[unit]);
    }
    return (*env)->NewStringUTF(env, text);
}

/* ---- CellSizeCalculator ---- */

static int set_string(JNIEnv *env, jstring value, jchar **chars, jsize *length) {
    struct chars in;
    jchar *copy;
    if (!get_chars(env, value, &in)) {
        return 0;
    }
    copy = malloc((in.length + 1) * sizeof(jchar));
    if (copy == NULL) {
        release_chars(env, &in);
        throw_exception(env, "out of memory");
        return 0;
    }
    memcpy(copy, in.chars, in.length * sizeof(jchar));
    pthread_mutex_lock(&table_lock);
    free(*chars);
    *chars = copy;
    *length = in.length;
    pthread_mutex_unlock(&table_lock);
    release_chars(env, &in);
    return 1;
}

JNIEXPORT jobject JNICALL Java_com_allalin_allalin_CellSizeCalculator__1_1NewCellSizeCalculator(JNIEnv *env, jclass cls,
        jstring scrollDirection, jlong numberOfColumns, jlong screenWidth, jlong screenHeight, jlong systemBarHeight,
        jdouble paddingTop, jdouble paddingRight, jdouble paddingBottom, jdouble paddingLeft,
        jdouble spacingVertical, jdouble spacingHorizontal) {
    struct calculator *c = calloc(1, sizeof(struct calculator));
    if (c == NULL) {
        throw_exception(env, "out of memory");
        return NULL;
    }
    if (!set_string(env, scrollDirection, &c->scroll_direction, &c->scroll_direction_length)) {
        free(c);
        return NULL;
    }
    c->number_of_columns = numberOfColumns;
    c->screen_width = screenWidth;
    c->screen_height = screenHeight;
    c->system_bar_height = systemBarHeight;
    c->padding_top = paddingTop;
    c->padding_right = paddingRight;
    c->padding_bottom = paddingBottom;
    c->padding_left = paddingLeft;
    c->spacing_vertical = spacingVertical;
    c->spacing_horizontal = spacingHorizontal;
    return new_ref(env, KIND_CALCULATOR, c);
}

static int is_horizontal(const struct calculator *c) {
    static const char horizontal[] = "horizontal";
    if (c->scroll_direction_length != (jsize)strlen(horizontal)) {
        return 0;
    }
    for (jsize i = 0; i < c->scroll_direction_length; i++) {
        jchar ch = c->scroll_direction[i];
        if (ch >= 'A' && ch <= 'Z') {
            ch += 'a' - 'A';
        }
        if (ch != (jchar)horizontal[i]) {
            return 0;
        }
    }
    return 1;
}

/*
 * The grid has numberOfColumns equal units across the screen (vertical scrolling) or down it
 * (horizontal scrolling): the screen's width (height less the system bar) less both paddings on
 * that axis and the gaps between units. A cell spans colSpan units plus the gaps between them.
 * Along the scroll axis a cell is rowSpan rows of rowHeight plus the gaps between rows; a row
 * height of 0 makes rows as long as a unit, so one-by-one cells are square. spacingVertical is
 * the gap between cells side by side, spacingHorizontal the gap between cells one above the other.
 */
JNIEXPORT jobject JNICALL Java_com_allalin_allalin_CellSizeCalculator_calculate(JNIEnv *env, jobject this,
        jdouble colSpan, jdouble rowSpan, jlong rowHeight) {
    struct calculator *c = object_of(env, this, &calculator_ref, KIND_CALCULATOR);
    struct size *size;
    double columns, across, unit, gap_across, gap_along, row, *span_size, *row_size;
    char message[128];
    if (c == NULL || !find_size_class(env)) {
        return NULL;
    }
    if (c->number_of_columns < 1) {
        snprintf(message, sizeof message, "cannot lay out %lld columns", (long long)c->number_of_columns);
        throw_exception(env, message);
        return NULL;
    }
    size = malloc(sizeof(struct size));
    if (size == NULL) {
        throw_exception(env, "out of memory");
        return NULL;
    }
    columns = (double)c->number_of_columns;
    if (is_horizontal(c)) {
        across = (double)(c->screen_height - c->system_bar_height) - c->padding_top - c->padding_bottom;
        gap_across = c->spacing_horizontal;
        gap_along = c->spacing_vertical;
        span_size = &size->height;
        row_size = &size->width;
    } else {
        across = (double)c->screen_width - c->padding_left - c->padding_right;
        gap_across = c->spacing_vertical;
        gap_along = c->spacing_horizontal;
        span_size = &size->width;
        row_size = &size->height;
    }
    unit = (across - (columns - 1) * gap_across) / columns;
    row = rowHeight > 0 ? (double)rowHeight : unit;
    *span_size = colSpan * unit + (colSpan - 1) * gap_across;
    *row_size = rowSpan * row + (rowSpan - 1) * gap_along;
    if (!(unit > 0) || !(size->width > 0) || !(size->height > 0)) {
        snprintf(message, sizeof message, "no room for a cell of %g x %g in %lld columns of %g",
                colSpan, rowSpan, (long long)c->number_of_columns, unit);
        free(size);
        throw_exception(env, message);
        return NULL;
    }
    jobject ref = new_ref(env, KIND_SIZE, size);
    if (ref == NULL) {
        return NULL;
    }
    return (*env)->NewObject(env, size_class, size_init, ref);
}

JNIEXPORT jstring JNICALL Java_com_allalin_allalin_CellSizeCalculator_getScrollDirection(JNIEnv *env, jobject this) {
    struct calculator *c = object_of(env, this, &calculator_ref, KIND_CALCULATOR);
    jstring result;
    if (c == NULL) {
        return NULL;
    }
    pthread_mutex_lock(&table_lock);
    result = (*env)->NewString(env, c->scroll_direction, c->scroll_direction_length);
    pthread_mutex_unlock(&table_lock);
    return result;
}

JNIEXPORT void JNICALL Java_com_allalin_allalin_CellSizeCalculator_setScrollDirection(JNIEnv *env, jobject this, jstring v) {
    struct calculator *c = object_of(env, this, &calculator_ref, KIND_CALCULATOR);
    if (c != NULL) {
        set_string(env, v, &c->scroll_direction, &c->scroll_direction_length);
    }
}

#define ACCESSORS(class_name, kind, field_id, type, struct_name, field, Name) \
    JNIEXPORT type JNICALL Java_com_allalin_allalin_##class_name##_get##Name(JNIEnv *env, jobject this) { \
        struct struct_name *o = object_of(env, this, &field_id, kind); \
        return o == NULL ? 0 : o->field; \
    } \
    JNIEXPORT void JNICALL Java_com_allalin_allalin_##class_name##_set##Name(JNIEnv *env, jobject this, type v) { \
        struct struct_name *o = object_of(env, this, &field_id, kind); \
        if (o != NULL) { \
            o->field = v; \
        } \
    }

#define CALCULATOR_ACCESSORS(type, field, Name) \
    ACCESSORS(CellSizeCalculator, KIND_CALCULATOR, calculator_ref, type, calculator, field, Name)

CALCULATOR_ACCESSORS(jlong, number_of_columns, NumberOfColumns)
CALCULATOR_ACCESSORS(jlong, screen_width, ScreenWidth)
CALCULATOR_ACCESSORS(jlong, screen_height, ScreenHeight)
CALCULATOR_ACCESSORS(jlong, system_bar_height, SystemBarHeight)
CALCULATOR_ACCESSORS(jdouble, padding_top, PaddingTop)
CALCULATOR_ACCESSORS(jdouble, padding_right, PaddingRight)
CALCULATOR_ACCESSORS(jdouble, padding_bottom, PaddingBottom)
CALCULATOR_ACCESSORS(jdouble, padding_left, PaddingLeft)
CALCULATOR_ACCESSORS(jdouble, spacing_vertical, SpacingVertical)
CALCULATOR_ACCESSORS(jdouble, spacing_horizontal, SpacingHorizontal)

/* ---- Size ---- */

JNIEXPORT jobject JNICALL Java_com_allalin_allalin_Size__1_1New(JNIEnv *env, jclass cls) {
    struct size *size = calloc(1, sizeof(struct size));
    if (size == NULL) {
        throw_exception(env, "out of memory");
        return NULL;
    }
    return new_ref(env, KIND_SIZE, size);
}

ACCESSORS(Size, KIND_SIZE, size_ref, jdouble, size, width, Width)
ACCESSORS(Size, KIND_SIZE, size_ref, jdouble, size, height, Height)
