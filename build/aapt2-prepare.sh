#!/bin/sh
# aapt2-prepare.sh BASEDIR FRAMEWORK_APK FRAMEWORK_API   (exec-maven-plugin, generate-sources)
# in : target/rt.path, target/test.path (dependency:build-classpath; only *.aar entries used)
#      FRAMEWORK = Debian's /usr/share/android-framework-res/framework-res.apk (API 29) = aapt2 -I
# out: AAR classes -> target/classes (test-only AARs -> target/test-classes)
#      target/generated-sources/r: app R (aapt2) + one R per library package (its R.txt symbols, app ids)
#      target/resources.ap_ + target/test-classes/com/android/tools/test_config.properties
set -eu
B=$1; F=$2; API=$3; T=$B/target; X=$T/aars; G=$T/generated-sources/r
APP=com.talrobex.isolated   # the R package the files import (manifest package: the app id)
# up to date? (same dependency lists, no res/manifest newer than the last resource apk)
STAMP=$(cat "$T/rt.path" "$T/test.path"; echo "$API"; cksum < "$0")
if [ -f "$T/resources.ap_" ] && [ "$STAMP" = "$(cat "$T/aapt.stamp" 2>/dev/null)" ] && [ -f "$X/order.txt" ] \
   && [ -z "$(find "$B/src/main/res" "$B/src/main/AndroidManifest.xml" -newer "$T/resources.ap_" | head -1)" ]; then exit 0; fi
rm -rf "$X" "$G" "$T/aapt.stamp"; mkdir -p "$X/flat" "$G" "$T/classes" "$T/test-classes/com/android/tools"

aars() { tr ':' '\n' < "$1" | grep '\.aar$' | sort || true; }
aars "$T/rt.path" > "$X/rt.lst"
aars "$T/test.path" | comm -23 - "$X/rt.lst" > "$X/test.lst"

# 1. explode AARs: classes.jar (+ libs/*.jar) into the class dir; res, manifest, R.txt kept
explode() {
  while read -r a; do
    d=$X/$(basename "$a" .aar)
    unzip -qo "$a" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    echo "$d" >> "$X/order.txt"
  done < "$1"
}
explode "$X/rt.lst" "$T/classes"
explode "$X/test.lst" "$T/test-classes"

# 2. what Debian's aapt2 (Android 10) lacks: <macro> (added in aapt2 of Android 12), res dirs for
#    configs newer than the -I framework, android: attrs newer than the -I framework
cp "$F" "$T/fw.zip"
aapt2 dump resources "$T/fw.zip" 2>/dev/null | sed -n 's#^ *resource 0x01[0-9a-f]* attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > "$X/fw-attrs.txt"
for d in $(cat "$X/order.txt"); do
  r=$d/res; [ -d "$r" ] || continue
  find "$r" -maxdepth 1 -type d -name '*-v[0-9]*' | while read -r q; do
    v=$(echo "$q" | sed -n 's#.*-v\([0-9][0-9]*\)\(-.*\)\{0,1\}$#\1#p')
    if [ -n "$v" ] && [ "$v" -gt "$API" ]; then rm -rf "$q"; fi; done
  if grep -rqs '<macro name=' "$r"; then
    grep -rhs '<macro name=' "$r" | sed -n 's#.*<macro name="\([^"]*\)">\(.*\)</macro>.*#s|@macro/\1\\b|\2|g#p' > "$X/macros.sed"
    echo '/<macro name=/d' >> "$X/macros.sed"
    grep -rlE '@macro/|<macro ' "$r" | xargs -r sed -i -f "$X/macros.sed"
  fi
done
grep -rhoE '(name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=)' "$X"/*/res | sed -E 's/name="android:|android:|"|=//g' | sort -u > "$X/used-attrs.txt"
mkdir -p "$X/_compat/res/values"; { echo '<resources>'
for a in $(comm -23 "$X/used-attrs.txt" "$X/fw-attrs.txt"); do
  echo "  <attr name=\"android_$a\"/>"     # keeps R field Foo_android_$a (lib code reads it)
  grep -rlE "android:$a\b" "$X"/*/res | xargs -r sed -i -E "s#<attr name=\"android:$a\"[^>]*/>#<attr name=\"android_$a\"/>#g; /<item name=\"android:$a\"/d; s#android:$a=\"[^\"]*\"##g"
done; echo '</resources>'; } > "$X/_compat/res/values/attrs.xml"

# 3. compile each res dir, link: libraries as overlays in order, app last (wins)
R=""
for d in $(cat "$X/order.txt") "$X/_compat"; do
  [ -d "$d/res" ] || continue
  aapt2 compile --dir "$d/res" -o "$X/flat/$(basename "$d").zip"; R="$R -R $X/flat/$(basename "$d").zip"
done
aapt2 compile --dir "$B/src/main/res" -o "$X/flat/_app.zip"
aapt2 link -o "$T/resources.ap_" -I "$T/fw.zip" --manifest "$B/src/main/AndroidManifest.xml" \
  --auto-add-overlay $R -R "$X/flat/_app.zip" --java "$G" --custom-package "$APP" --output-text-symbols "$X/R.txt" 2>&1 | grep -v "Unknown chunk type" >&2 || true
[ -f "$X/R.txt" ] || { echo "aapt2 link failed" >&2; exit 1; }

# 4. library R classes: the library's own R.txt symbols with the app's ids
for d in $(cat "$X/order.txt"); do
  [ -s "$d/R.txt" ] || continue
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  f=$G/$(echo "$pk" | tr . /)/R.java; mkdir -p "$(dirname "$f")"
  awk -v pkg="$pk" '
    NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; typ[k]=$1; next }
    { k=$2" "$3; if (!(k in val) || (k in done)) next; done[k]=1
      if (!($2 in seen)) { seen[$2]=1; order[++n]=$2 }
      body[$2]=body[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (i=1;i<=n;i++) print "  public static final class " order[i] " {\n" body[order[i]] "  }"
          print "}" }' "$X/R.txt" "$d/R.txt" > "$f"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$APP
P
echo "$STAMP" > "$T/aapt.stamp"
