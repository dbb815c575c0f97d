#!/usr/bin/env bash
# Compile check for work in progress: javac over the given files or folders with the
# libraries, the generated R classes and the source path. Usage: check.sh OUT_DIR FILE|DIR...
set -u
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1; shift
mkdir -p "$out"
files=$(find "$@" -name '*.java')
javac -proc:none --release 17 -nowarn -Xmaxerrs 500 -encoding UTF-8 -d "$out" \
  -cp "$(cat "$root/target/cp.txt")" \
  -sourcepath "$root/src/main/java:$root/stubs/signalr/java:$root/stubs/devices/java:$root/stubs/play-services/java:$root/stubs/indeterminate-checkbox/java:$root/stubs/ml-vision/java:$root/stubs/server/java:$root/target/generated-sources/r" \
  $files
