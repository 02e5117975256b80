#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aars
# (their classes into target/classes) and target/test-aars (into target/test-classes), then links
# the app's resources with every AAR's into R (target/generated-sources/r) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/generated-sources/r"
mkdir -p "$t/unpacked" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
pkgs=()
unpack() { # aar, where its classes go
    local d="$t/unpacked/$(basename "$1" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qq -o "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
}
for aar in "$t"/aars/*.aar; do unpack "$aar" "$t/classes"; done
app_res=("${res[@]}")
app_pkgs=("${pkgs[@]}")
for aar in "$t"/test-aars/*.aar; do [ -e "$aar" ] && unpack "$aar" "$t/test-classes"; done
extra=$(IFS=:; echo "${app_pkgs[*]}"):com.taltevo.android.pay:com.taltevo.android.sdk:com.taltevo.android.sdk.widget
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${app_res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --custom-package com.taltevo.android --extra-packages "$extra" -F "$t/resources.ap_"
