// PolylabelMetadataFactory (ch.bk.voteinfo.shared.polylabel): the label centre of each region, its pole of
// inaccessibility (the point inside the region farthest from its border), found by subdividing square cells of the
// region's bounding box best first, as in the polylabel method; plus the region's area. The records of one region
// id count as one region.
#include "jni_support.h"

#include <algorithm>
#include <array>
#include <cmath>
#include <map>
#include <queue>
#include <utility>

namespace {

struct Region {
    int id;
    std::vector<const Triangulation*> parts;
    std::vector<std::array<double, 4>> border;  // edges that belong to one triangle only

    // Distance from (x, y) to the border, negative outside the region.
    double signedDistance(double x, double y) const {
        double best = INFINITY;
        for (const auto& e : border) {
            double dx = e[2] - e[0], dy = e[3] - e[1];
            double length2 = dx * dx + dy * dy;
            double t = length2 > 0 ? std::max(0.0, std::min(1.0, ((x - e[0]) * dx + (y - e[1]) * dy) / length2)) : 0;
            best = std::min(best, std::hypot(x - (e[0] + t * dx), y - (e[1] + t * dy)));
        }
        for (const Triangulation* part : parts) {
            if (part->contains(x, y)) return best;
        }
        return -best;
    }
};

struct Cell {
    double x, y, half, distance, potential;  // potential: the largest distance a point of the cell can have
    Cell(double x, double y, double half, const Region& region)
        : x(x), y(y), half(half), distance(region.signedDistance(x, y)), potential(distance + half * std::sqrt(2.0)) {}
    bool operator<(const Cell& other) const { return potential < other.potential; }
};

void addBorder(Region& region) {
    std::map<std::pair<std::pair<int, int>, std::pair<int, int>>, int> edges;
    for (const Triangulation* part : region.parts) {
        const auto& v = part->vertices;
        const auto& i = part->indices;
        for (size_t t = 0; t + 2 < i.size(); t += 3) {
            for (int k = 0; k < 3; k++) {
                std::pair<int, int> a{v[2 * i[t + k]], v[2 * i[t + k] + 1]};
                std::pair<int, int> b{v[2 * i[t + (k + 1) % 3]], v[2 * i[t + (k + 1) % 3] + 1]};
                edges[a < b ? std::make_pair(a, b) : std::make_pair(b, a)]++;
            }
        }
    }
    for (const auto& e : edges) {
        if (e.second == 1) region.border.push_back({double(e.first.first.first), double(e.first.first.second),
                                                    double(e.first.second.first), double(e.first.second.second)});
    }
}

// Returns false for a region without triangles.
bool center(const Region& region, double& cx, double& cy, double& area) {
    double minX = INFINITY, minY = INFINITY, maxX = -INFINITY, maxY = -INFINITY, sx = 0, sy = 0;
    area = 0;
    for (const Triangulation* part : region.parts) {
        const auto& v = part->vertices;
        const auto& i = part->indices;
        for (size_t t = 0; t + 2 < i.size(); t += 3) {
            double x[3], y[3];
            for (int k = 0; k < 3; k++) {
                x[k] = v[2 * i[t + k]];
                y[k] = v[2 * i[t + k] + 1];
                minX = std::min(minX, x[k]), maxX = std::max(maxX, x[k]);
                minY = std::min(minY, y[k]), maxY = std::max(maxY, y[k]);
            }
            double a = std::fabs((x[1] - x[0]) * (y[2] - y[0]) - (x[2] - x[0]) * (y[1] - y[0])) / 2;
            area += a;
            sx += a * (x[0] + x[1] + x[2]) / 3;
            sy += a * (y[0] + y[1] + y[2]) / 3;
        }
    }
    if (minX > maxX) return false;
    double size = std::min(maxX - minX, maxY - minY);
    if (size <= 0 || area <= 0) {
        cx = (minX + maxX) / 2, cy = (minY + maxY) / 2;
        return true;
    }
    double precision = std::max(maxX - minX, maxY - minY) / 1000;
    std::priority_queue<Cell> queue;
    for (double x = minX; x < maxX; x += size) {
        for (double y = minY; y < maxY; y += size) queue.emplace(x + size / 2, y + size / 2, size / 2, region);
    }
    Cell best(sx / area, sy / area, 0, region);  // the centroid, a good first guess for a compact region
    Cell middle((minX + maxX) / 2, (minY + maxY) / 2, 0, region);
    if (middle.distance > best.distance) best = middle;
    while (!queue.empty()) {
        Cell cell = queue.top();
        queue.pop();
        if (cell.distance > best.distance) best = cell;
        if (cell.potential - best.distance <= precision) continue;
        double h = cell.half / 2;
        queue.emplace(cell.x - h, cell.y - h, h, region);
        queue.emplace(cell.x + h, cell.y - h, h, region);
        queue.emplace(cell.x - h, cell.y + h, h, region);
        queue.emplace(cell.x + h, cell.y + h, h, region);
    }
    cx = best.x, cy = best.y;
    return true;
}

}  // namespace

extern "C" JNIEXPORT jobject JNICALL Java_ch_bk_voteinfo_shared_polylabel_PolylabelMetadataFactory_00024CppProxy_computeCenters(
        JNIEnv* env, jclass, jobject regionList) {
    std::vector<Triangulation> triangulations = readTriangulations(env, regionList);
    std::vector<Region> regions;  // in the order the ids first appear
    std::map<int, size_t> index;
    for (const Triangulation& t : triangulations) {
        auto it = index.emplace(t.region, regions.size()).first;
        if (it->second == regions.size()) regions.push_back(Region{t.region, {}, {}});
        regions[it->second].parts.push_back(&t);
    }
    jclass centerClass = env->FindClass("ch/bk/voteinfo/shared/polylabel/Center");
    jmethodID init = env->GetMethodID(centerClass, "<init>", "(IFFF)V");
    jobject result = newArrayList(env, static_cast<jsize>(regions.size()));
    for (Region& region : regions) {
        addBorder(region);
        double cx, cy, area;
        if (center(region, cx, cy, area)) {
            listAdd(env, result, env->NewObject(centerClass, init, region.id, jfloat(cx), jfloat(cy), jfloat(area)));
        }
    }
    env->DeleteLocalRef(centerClass);
    return result;
}
