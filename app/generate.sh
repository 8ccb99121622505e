#!/usr/bin/env bash
# Runs before compilation (generate-sources), as the Android Gradle plugin would:
# - links the sources into target/src;
# - makes R for the app and every library package, and resources.ap_, with Debian's aapt;
# - writes com.weldavio.meiji.BuildConfig;
# - writes Robolectric's test_config.properties, pointing at resources.ap_ and the manifest.
# Usage: generate.sh <app basedir> <build type> <version name> <version code>
set -euo pipefail
app=$(cd "$1" && pwd); build_type=$2; version_name=$3; version_code=$4
root=$(dirname "$app"); target=$app/target; libs=$root/android-libs/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/src"
mkdir -p "$target/src"
# Left out (README): first-commit classes that implement a composable or suspend extension function type.
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
  | grep -v 'meiji/edit/\(AllItemsContent\|SearchItemContent\|BaseSelectTapGestures\)\.kt$' \
  | while read -r f; do mkdir -p "$target/src/$(dirname "$f")"; ln -s "$root/src/main/java/$f" "$target/src/$f"; done

r=$target/generated-sources/r
rm -rf "$r"; mkdir -p "$r"
packages=$( (cat "$libs/packages.txt"; echo com.weldavio.gallery; echo com.weldavio.location) \
  | grep -vx 'com.weldavio.meiji\|com.weldavio.common.lib\|go.location.gojni' | paste -sd: -)
res_args=(-S "$root/src/main/res")
while read -r d; do [ -n "$d" ] && res_args+=(-S "$d"); done < "$libs/res-dirs.txt"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  --extra-packages "$packages" -I "$framework" -J "$r" -F "$target/resources.ap_"

bc=$target/generated-sources/buildconfig/com/weldavio/meiji
mkdir -p "$bc"
cat > "$bc/BuildConfig.java" <<JAVA
package com.weldavio.meiji;

public final class BuildConfig {
  public static final boolean DEBUG = ${build_type/release/false};
  public static final String APPLICATION_ID = "com.weldavio.meiji";
  public static final String BUILD_TYPE = "$build_type";
  public static final int VERSION_CODE = $version_code;
  public static final String VERSION_NAME = "$version_name";
}
JAVA
sed -i 's/DEBUG = debug;/DEBUG = true;/' "$bc/BuildConfig.java"

tc=$target/generated-test-resources/com/android/tools
mkdir -p "$tc"
cat > "$tc/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.weldavio.meiji
PROPS
