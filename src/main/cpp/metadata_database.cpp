// MetadataDatabase (ch.bk.voteinfo.shared.gemeinden): the municipality database the app ships as
// assets/gemeinden.csv, opened from the file repository.GemeindeRepository copies it to. The file is plain UTF-8
// text, one Gemeinde a line: bfsNumber;name;bezirkId;cantonId ('#' starts a comment line), so it needs no
// access token. Lookups by BFS number, and a search by name fragment that ignores case.
#include "jni_support.h"

#include <algorithm>
#include <fstream>
#include <sstream>
#include <stdexcept>
#include <unordered_map>

namespace {

struct Row {
    int bfs, bezirk, canton;
    std::string name;
    std::u32string folded;  // the name in lower case, for the search
};

// Code points of UTF-8 text, with the upper-case letters of ASCII and Latin-1 (A-Z, À-Þ but ×) made lower case.
std::u32string fold(const std::string& text) {
    std::u32string result;
    for (size_t k = 0; k < text.size();) {
        unsigned char b = text[k];
        int extra = b >= 0xF0 ? 3 : b >= 0xE0 ? 2 : b >= 0xC0 ? 1 : 0;
        char32_t c = extra == 0 ? b : b & (0x3F >> extra);
        for (int e = 1; e <= extra && k + e < text.size(); e++) c = (c << 6) | (text[k + e] & 0x3F);
        k += extra + 1;
        if ((c >= U'A' && c <= U'Z') || (c >= 0xC0 && c <= 0xDE && c != 0xD7)) c += 0x20;
        result.push_back(c);
    }
    return result;
}

class Database {
public:
    std::vector<Row> rows;  // in file order
    std::unordered_map<int, size_t> byBfs;

    // False when the file can't be read or a number in it is malformed.
    bool load(const std::string& path) try {
        std::ifstream in(path);
        if (!in) return false;
        std::string line;
        while (std::getline(in, line)) {
            if (line.empty() || line[0] == '#') continue;
            std::istringstream fields(line);
            std::string bfs, name, bezirk, canton;
            std::getline(fields, bfs, ';');
            std::getline(fields, name, ';');
            std::getline(fields, bezirk, ';');
            std::getline(fields, canton, ';');
            Row row{std::stoi(bfs), std::stoi(bezirk), std::stoi(canton), name, fold(name)};
            byBfs[row.bfs] = rows.size();
            rows.push_back(std::move(row));
        }
        return true;
    } catch (const std::logic_error&) {
        return false;
    }

    const Row* find(int bfs) const {
        auto it = byBfs.find(bfs);
        return it == byBfs.end() ? nullptr : &rows[it->second];
    }
};

jobject newGemeinde(JNIEnv* env, const Row& row) {
    jclass cls = env->FindClass("ch/bk/voteinfo/shared/gemeinden/Gemeinde");
    jstring name = env->NewStringUTF(row.name.c_str());
    jobject gemeinde = env->NewObject(cls, env->GetMethodID(cls, "<init>", "(ILjava/lang/String;II)V"), row.bfs, name,
                                      row.bezirk, row.canton);
    env->DeleteLocalRef(name);
    env->DeleteLocalRef(cls);
    return gemeinde;
}

const Database& db(jlong ref) { return *fromRef<Database>(ref); }

}  // namespace

#define DB_FN(ret, name) extern "C" JNIEXPORT ret JNICALL Java_ch_bk_voteinfo_shared_gemeinden_MetadataDatabase_00024CppProxy_##name

DB_FN(jobject, databaseWithPath)(JNIEnv* env, jclass proxyClass, jstring path, jstring /*accessToken*/) {
    auto database = std::make_shared<Database>();
    if (!database->load(utf8(env, path))) {
        jclass error = env->FindClass("java/lang/IllegalArgumentException");
        env->ThrowNew(error, ("cannot read the Gemeinde database " + utf8(env, path)).c_str());
        return nullptr;
    }
    return newProxy(env, proxyClass, database);
}

DB_FN(void, nativeDestroy)(JNIEnv*, jobject, jlong ref) { destroyRef<Database>(ref); }

DB_FN(jobject, native_1gemeinde)(JNIEnv* env, jobject, jlong ref, jint bfs) {
    const Row* row = db(ref).find(bfs);
    return row == nullptr ? nullptr : newGemeinde(env, *row);
}

// The Gemeinden of the ids in the order of the ids; unknown ids are left out.
DB_FN(jobject, native_1gemeinden)(JNIEnv* env, jobject, jlong ref, jobject bfsList) {
    std::vector<int> ids = intList(env, bfsList);
    jobject result = newArrayList(env, static_cast<jsize>(ids.size()));
    for (int bfs : ids) {
        if (const Row* row = db(ref).find(bfs)) listAdd(env, result, newGemeinde(env, *row));
    }
    return result;
}

// The Gemeinden whose name contains the fragment, ignoring case, in database order, except those in filter.
DB_FN(jobject, native_1search)(JNIEnv* env, jobject, jlong ref, jstring fragment, jobject filter) {
    std::u32string wanted = fold(utf8(env, fragment));
    std::vector<int> excluded;
    for (jobject gemeinde : listItems(env, filter)) {
        jclass cls = env->GetObjectClass(gemeinde);
        excluded.push_back(env->GetIntField(gemeinde, env->GetFieldID(cls, "bfsNumber", "I")));
        env->DeleteLocalRef(cls);
        env->DeleteLocalRef(gemeinde);
    }
    jobject result = newArrayList(env, 16);
    for (const Row& row : db(ref).rows) {
        if (row.folded.find(wanted) == std::u32string::npos) continue;
        if (std::find(excluded.begin(), excluded.end(), row.bfs) != excluded.end()) continue;
        listAdd(env, result, newGemeinde(env, row));
    }
    return result;
}
