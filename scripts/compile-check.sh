#!/usr/bin/env bash
# Quick check while the app is being completed: relinks the resources and compiles every source
# (src/main/java, stubs/libs/java, generated R) into a private temp dir; prints javac's errors.
cd "$(dirname "$0")/.." || exit 1
[ -f target/android/aars-main.txt ] || mvn -B -q generate-sources || exit 1
out=$(mktemp -d)
(
  flock 9
  python3 scripts/android.py > "$out/aapt.log" 2>&1 || { grep -v 'nothing matches overlay\|skipping' "$out/aapt.log"; exit 1; }
  cp -r target/generated-sources/r "$out/r"
) 9>/tmp/pelralix-check.lock || exit 1
find src/main/java stubs/libs/java "$out/r" -name '*.java' 2>/dev/null > "$out/files"
javac -nowarn -proc:none -implicit:none -encoding UTF-8 --release 11 -Xmaxerrs 10000 \
  -cp "$(cat target/android/classpath.txt)" -d "$out/classes" @"$out/files" 2>&1 | grep -v '^Note:'
rc=${PIPESTATUS[0]}
rm -rf "$out"
exit $rc
