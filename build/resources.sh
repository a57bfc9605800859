#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and links the app's resources with Debian's aapt2,
# keeping every id of the committed R.java files. Run by Maven (generate-sources) from the project folder.
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/res $T/classes/com/android/tools

# 1. AARs: classes onto the class path (those only the tests need onto the test class path), res compiled.
unpack() { # aar dest
  local aar=$1 dest=$2 dir=$T/aar/$(basename "$1" .aar)
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [[ -f $j ]] && unzip -qo "$j" -x 'META-INF/*' -d "$dest"; done
  fi
  echo "$dir"
}
libres=() packages=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  dir=$(unpack "$aar" $T/classes)
  [[ -d $dir/res && -n $(ls -A "$dir/res") ]] || continue
  if [[ ! -f $dir/res.zip ]]; then
    # Debian's aapt2 does not know <macro>: expand them in the unpacked copy.
    python3 build/macros.py "$dir/res"
    aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
  fi
  libres+=(-R "$dir/res.zip")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# The databinding runtime stand-in's resources (stubs/res) come in like a library's.
aapt2 compile --dir stubs/res -o $T/res/stubs.zip
libres+=(-R $T/res/stubs.zip); packages+=(androidx.databinding.library)
for aar in $(tr ':' ' ' < $T/test-aars.txt); do
  grep -q "$aar" $T/aars.txt || unpack "$aar" $T/test-classes > /dev/null
done

# 2. Stable ids from the committed R files, and a small framework package for the ids API 29 lacks.
python3 build/stable_ids.py src/main/java/com/cyletia/love/photo/frames/R.java src/main/java/com/evbenex/fillter/R.java > $T/res/stable-ids.txt
if [[ ! -f $T/res/framework-extra.apk ]]; then
  aapt package -f -x -M build/framework-extra/AndroidManifest.xml -S build/framework-extra/res -F $T/res/framework-extra.apk
fi

# 3. The app's own resources, linked over the libraries'.
rm -rf $T/res/app.zip && aapt2 compile --dir src/main/res -o $T/res/app.zip
assets=(); [[ -d src/main/assets ]] && assets=(-A src/main/assets)
# Debian's aapt2 does not know <queries> (API 30): it links a copy without them; Robolectric reads the manifest itself.
sed '/<queries>/,/<\/queries>/d' src/main/AndroidManifest.xml > $T/res/AndroidManifest.xml
if ! aapt2 link -o $T/res/app.apk -I $T/res/framework-extra.apk -I $FW --manifest $T/res/AndroidManifest.xml \
    --stable-ids $T/res/stable-ids.txt --auto-add-overlay --java $T/generated-sources/r --min-sdk-version 24 \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" "${assets[@]}" "${libres[@]}" -R $T/res/app.zip \
    > $T/res/link.log 2>&1; then
  cat $T/res/link.log >&2; exit 1
fi
# The committed R.java files are compiled, not aapt2's copies.
rm -f $T/generated-sources/r/com/cyletia/love/photo/frames/R.java $T/generated-sources/r/com/evbenex/fillter/R.java

# 4. Where Robolectric finds the app's resources.
cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T)/res/app.apk
android_custom_package=com.cyletia.love.photo.frames
EOF
