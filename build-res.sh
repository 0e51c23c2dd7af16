#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, androidx.test:monitor into target/test-classes)
# and runs Debian's aapt once over the app's res plus every AAR's res: R sources and resources.ap_.
set -euo pipefail
fw="$1"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-x
pkgs=()
resdirs=(-S src/main/res)
for aar in $t/aars/*.aar $t/test-aars/androidx.test.*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$aar" in
    $t/test-aars/*) dest=$t/test-classes ;;
    *) dest=$t/classes
       [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
       pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)") ;;
  esac
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
  "${resdirs[@]}" ${extra:+--extra-packages "$extra"} -J $t/generated-sources/r -F $t/resources.ap_
