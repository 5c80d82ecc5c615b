#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class path (main ones in target/classes, test-only ones
# in target/test-classes), and links the app's resources with those of the AARs through aapt,
# which writes R for the app and for each AAR with resources (androidx.core's R is in src/main/java).
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() {  # unpack <aar> <classes folder>
    local dir="$target/aar/unpacked/$(basename "$1" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$2" && jar xf "$jar")
    done
    unpacked=$dir
}

resources=()
packages=()
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    if [ -n "$(ls -A "$unpacked/res" 2>/dev/null)" ]; then
        resources+=(-S "$unpacked/res")
        package=$(grep -o 'package="[^"]*"' "$unpacked/AndroidManifest.xml" | cut -d'"' -f2)
        [ "$package" = androidx.core ] || packages+=("$package")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
