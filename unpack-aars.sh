#!/bin/bash
# Build step, run by Maven after copy-dependencies: puts the classes of each AAR in target/aar on
# the class path (androidx.test:monitor's, in target/aar-test, on the test class path), then has
# Debian's aapt make R for the app and each AAR package and the resource package for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes test-classes generated-sources/r
packages=()
res=()
for aar in aar/*.aar aar-test/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    out=classes
    [[ "$aar" == aar-test/* ]] && out=test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        # Debian's aapt knows ids only in the long form
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
        res+=(-S "$dir/res")
    fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
