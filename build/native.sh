#!/bin/sh
# Builds the app's native library libvoteinfo_shared.so for this machine (x86 or Arm) with gcc/g++ and the JDK's
# JNI headers: the app's own code in src/main/cpp, the renderer stand-in in stubs/native.
# Usage: build/native.sh <basedir> <targetDir> <java.home>
set -e
base=$1; out=$2/native; jh=$3
mkdir -p "$out"
srcs=$(ls "$base"/src/main/cpp/*.c "$base"/src/main/cpp/*.cpp "$base"/stubs/native/*.c "$base"/stubs/native/*.cpp 2>/dev/null || true)
g++ -shared -fPIC -O2 -Wall -I"$jh/include" -I"$jh/include/linux" -I"$base/src/main/cpp" -o "$out/libvoteinfo_shared.so" $srcs
echo "native: $out/libvoteinfo_shared.so"
