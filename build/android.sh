#!/usr/bin/env bash
# Android build step, run by Maven in generate-sources: unpacks the AARs that the dependency plugin
# listed, puts their classes on the class paths, and compiles the app's resources with every
# library's into R.java and a resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/tmp"

res=()
packages=()
# unpack AAR_LIST CLASSES_DIR: each AAR's classes.jar (and libs/*.jar) go into CLASSES_DIR.
unpack() {
    local aar name dir jar
    for aar in $(tr ':' ' ' < "$1"); do
        name=$(basename "$aar" .aar)
        dir="$target/aars/$name"
        if [ ! -d "$dir" ]; then
            unzip -qo "$aar" -d "$dir"
            # aapt v1 reads no aapt2-only syntax: drop formats of android: attributes in
            # declare-styleable, write <id> as an id item, and declare forward @id references.
            if [ -d "$dir/res" ]; then
                find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
                    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
                    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
                    -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
                find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
            fi
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        if [ "$2" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack "$target/aars-main.txt" "$target/classes"
# The test class path gets only the AARs that the app does not use itself (Robolectric's own).
grep -v -x -F -f <(tr ':' '\n' < "$target/aars-main.txt") <(tr ':' '\n' < "$target/aars-test.txt") | paste -sd: > "$target/aars-test-only.txt" || true
unpack "$target/aars-test-only.txt" "$target/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

# Robolectric finds the manifest and the resource package through this file on the test class path.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.torravio.dashboard
EOF
