#!/bin/bash
# sources.sh <target-dir> <excluded paths, one a line, relative to src/main/java>
# Copies src/main/java minus the pom's exclusion list to <target>/generated-sources/main, the tree that is compiled.
set -e
T=$1; B=$(cd "$(dirname "$0")/../.." && pwd); OUT=$T/generated-sources/main
mkdir -p "$T"; LIST=$T/excluded-sources.txt
printf '%s\n' "$2" | sed -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' | grep -v '^$' > "$LIST" || true
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$B/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort | grep -vxFf "$LIST" | xargs -r cp --parents -p -t "$OUT"
echo "sources: $(find "$OUT" -type f | wc -l) files compiled, $(wc -l < "$LIST") left out"
