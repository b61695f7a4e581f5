# What Android's build would do: unpack the AARs in target/aar onto the classpath, then one Debian aapt run for R.java and the resource apk.
set -e
cd target; rm -rf x gen; mkdir -p x gen classes test-classes/com/android/tools
S=; P=
for a in aar/*.aar; do
  d=x/$(basename $a .aar); unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes
  for j in $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d classes; done
  [ -d $d/res ] && { S="$S -S $d/res"; find $d/res -path '*/values*' -name '*.xml' | xargs -r sed -i 's/<id /<item type="id" /;/android:lStar/d'; }
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
M=$PWD/../src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $M -S ../src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages ${P#:} -F res.apk
sed -i 's/\(int ColorStateListItem_lStar = \)\(.*\);/&public static final int ColorStateListItem_android_lStar = \2;/' $(grep -rl ColorStateListItem_lStar gen)
printf "android_resource_apk=$PWD/res.apk\nandroid_merged_manifest=$M\n" > test-classes/com/android/tools/test_config.properties
