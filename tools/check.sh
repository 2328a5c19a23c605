#!/usr/bin/env bash
# Compiles every source, also the files build/out-of-build.txt still lists (but those marked "# crash", which stop
# kotlinc), and prints the errors of the files under the given paths (relative to src/main/java; none = all).
# kotlinc's errors come first; javac then runs alone over the Java files, so Java errors that only name Kotlin
# classes ("cannot find symbol") are to be read with care.  Usage: tools/check.sh [-j] [PATH_PREFIX...]
#   -j  also run the javac pass when kotlinc fails
set -u
cd "$(dirname "$0")/.."
javac_too=0; [ "${1:-}" = "-j" ] && { javac_too=1; shift; }
mkdir -p target
grep -E '#.*crash' build/out-of-build.txt > target/check-outlist.txt || true
mvn -B -q -o compile -Dsource.outlist=target/check-outlist.txt > target/check.log 2>&1; rc=$?
filter() { if [ $# -eq 0 ]; then cat; else local re; re=$(printf '|%s' "$@"); grep -E "^(${re:1})"; fi; }
grep -E '^\[ERROR\] (file://)?/.*app-src/' target/check.log | sed -E 's#^\[ERROR\] (file://)?##; s#^.*/app-src/##' | sort -u | filter "$@" | sed 's#^#kt: #'
if [ $rc -ne 0 ] && [ $javac_too -eq 1 ] && ! grep -q 'java-compile' target/check.log; then
  [ -f target/cp.txt ] || mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt > /dev/null
  find target/app-src -name '*.java' > target/java-files.txt
  javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -d target/javac-check -cp "target/classes:$(cat target/cp.txt)" @target/java-files.txt 2>&1 \
    | grep -E '\.java:[0-9]+: error' | sed 's#^.*/app-src/##' | filter "$@" | sed 's#^#java: #'
fi
echo "build rc=$rc (full log: target/check.log)"
