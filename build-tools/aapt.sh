#!/usr/bin/env bash
# Makes com.talravan.R, the R classes of the libraries whose classes read one, and
# resources.ap_ (the binary resources that Robolectric reads) with Debian's aapt, into the build
# directory given (target by default).
# The libraries' res go in cleaned by clean-aar-res.py, each library before the ones it depends on.
set -euo pipefail
build=${1:-target}
aar=target/libs/aar
out=$build/generated-sources/r
libs_with_res="
    androidx.camera__camera-camera2 androidx.camera__camera-view androidx.camera__camera-lifecycle
    androidx.camera__camera-video androidx.camera__camera-core
    androidx.camera.featurecombinationquery__featurecombinationquery
    androidx.compose.material__material-icons-extended-android
    androidx.compose.material__material-icons-core-android
    androidx.compose.material3__material3-android androidx.activity__activity-compose
    androidx.compose.material__material-ripple-android androidx.compose.runtime__runtime-livedata
    androidx.constraintlayout__constraintlayout-compose-android
    androidx.databinding__databinding-adapters androidx.databinding__databinding-runtime
    androidx.fragment__fragment-compose androidx.fragment__fragment-ktx androidx.hilt__hilt-work
    androidx.lifecycle__lifecycle-livedata-ktx androidx.media3__media3-exoplayer
    androidx.work__work-runtime-ktx androidx.work__work-runtime
    androidx.lifecycle__lifecycle-service androidx.room__room-ktx androidx.tracing__tracing-ktx
    androidx.compose.foundation__foundation-android com.airbnb.android__lottie
    com.android.billingclient__billing com.appsflyer__af-android-sdk
    com.google.android.material__material androidx.cardview__cardview
    androidx.constraintlayout__constraintlayout androidx.appcompat__appcompat
    androidx.coordinatorlayout__coordinatorlayout androidx.drawerlayout__drawerlayout
    androidx.emoji2__emoji2-views-helper androidx.graphics__graphics-shapes-android
    androidx.transition__transition androidx.dynamicanimation__dynamicanimation
    androidx.viewpager2__viewpager2 androidx.recyclerview__recyclerview
    com.google.android.play__core-common com.google.android.gms__play-services-measurement-api
    androidx.privacysandbox.ads__ads-adservices-java androidx.privacysandbox.ads__ads-adservices
    com.google.firebase__firebase-crashlytics com.google.firebase__firebase-messaging
    com.google.android.gms__play-services-base com.google.firebase__firebase-common
    androidx.datastore__datastore-preferences-android androidx.datastore__datastore-android
    androidx.datastore__datastore-preferences-core-android
    androidx.datastore__datastore-core-android androidx.compose.ui__ui-android
    androidx.activity__activity-ktx androidx.compose.ui__ui-text-android
    androidx.compose.runtime__runtime-saveable-android androidx.compose.ui__ui-graphics-android
    androidx.customview__customview-poolingcontainer androidx.emoji2__emoji2
    androidx.graphics__graphics-path androidx.lifecycle__lifecycle-process
    androidx.lifecycle__lifecycle-viewmodel-ktx androidx.savedstate__savedstate-ktx
    androidx.window__window io.coil-kt.coil3__coil-core-android
    androidx.appcompat__appcompat-resources androidx.exifinterface__exifinterface
    com.google.android.gms__play-services-basement androidx.fragment__fragment
    androidx.activity__activity androidx.lifecycle__lifecycle-livedata
    androidx.lifecycle__lifecycle-livedata-core-ktx androidx.lifecycle__lifecycle-livedata-core
    androidx.lifecycle__lifecycle-viewmodel-android androidx.savedstate__savedstate-android
    androidx.core__core-ktx androidx.core__core androidx.annotation__annotation-experimental
    androidx.lifecycle__lifecycle-runtime-android androidx.arch.core__core-runtime
    androidx.core__core-viewtree androidx.profileinstaller__profileinstaller
    androidx.startup__startup-runtime androidx.tracing__tracing
"
if [ ! -f target/libs/res-clean.args ]; then
    dirs=()
    for lib in $libs_with_res; do dirs+=("$aar/$lib/res"); done
    python3 build-tools/clean-aar-res.py target/libs/res-clean "${dirs[@]}" > target/libs/res-clean.args.tmp
    mv target/libs/res-clean.args.tmp target/libs/res-clean.args
fi
if [ ! -f target/libs/r-packages.txt ]; then
    # a library gets an R class when its classes read one
    for dir in "$aar"/*; do
        [ -f "$dir/classes.jar" ] || continue
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        if grep -a -q "${pkg//.//}/R\\\$" < <(unzip -p "$dir/classes.jar"); then echo "$pkg"; fi
    done > target/libs/r-packages.txt
fi
# com.talravan.ui.compose.R is read by the app itself
packages=$( (cat target/libs/r-packages.txt; echo com.talravan.ui.compose) | paste -sd:)
rm -rf "$out" && mkdir -p "$out"
aapt package -f -m --auto-add-overlay --max-res-version 30 \
    -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $(cat target/libs/res-clean.args) \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out" -F "$build/resources.ap_" --extra-packages "$packages"
