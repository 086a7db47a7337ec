#!/usr/bin/env python3
"""Links the app's resources with the AARs' resources through Debian's aapt (aapt 1).

Run by the Maven build (generate-sources) with the project root as argument, after the AARs were
copied into target/aar-files/. It
  0. empties target/classes, unpacks each AAR into target/aars/<artifact>/ and its classes (with their Kotlin module
     files) into target/classes,
  1. copies each AAR's res/ into target/aar-res/<artifact>/, rewritten for aapt 1 (see BUILD-NOTES),
  2. runs aapt: R classes for the app, com.norridor and every library package into
     target/generated-sources/r, and the resources apk into target/resources.ap_,
  3. adds R.styleable.ColorStateListItem_android_lStar where the library code reads it,
  4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.join(ROOT, "target")
AAR_FILES = os.path.join(TARGET, "aar-files")
AARS = os.path.join(TARGET, "aars")
CLASSES = os.path.join(TARGET, "classes")
AAR_RES = os.path.join(TARGET, "aar-res")
GEN = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "resources.ap_")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.evnelia.sketch.ardrawing.paint.cartoon"
# modules of the app that have an R of their own
APP_MODULES = ["com.norridor"]


def api_level(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return int(m.group(1)) if m else 0


def rewrite_values(text, macros):
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\">[^<]*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r"\s*<attr [^>]*name=\"android:lStar\"[^>]*/>", "", text)
    text = re.sub(r"\s*<item name=\"android:lStar\">[^<]*</item>", "", text)

    def styleable(m):
        seen = set()
        out = []
        for line in m.group(0).split("\n"):
            a = re.search(r"<attr [^>]*name=\"(android:[^\"]+)\"[^>]*/>", line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
                line = re.sub(r"\s+format=\"[^\"]*\"", "", line)
            out.append(line)
        return "\n".join(out)

    return re.sub(r"<declare-styleable[\s\S]*?</declare-styleable>", styleable, text)


def copy_res(src, dest):
    macros = {}
    for folder in os.listdir(src):
        vals = os.path.join(src, folder)
        if folder.startswith("values") and os.path.isdir(vals):
            for f in os.listdir(vals):
                with open(os.path.join(vals, f), encoding="utf-8") as fh:
                    for name, value in re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", fh.read()):
                        macros[name] = value.strip()
    for folder in os.listdir(src):
        if api_level(folder) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            out = os.path.join(dest, folder, f)
            if not f.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            for name, value in macros.items():
                text = text.replace("@macro/" + name, value)
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            else:
                text = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", text)
                text = text.replace('"@id/', '"@+id/')
            with open(out, "w", encoding="utf-8") as fh:
                fh.write(text)


def unpack():
    shutil.rmtree(AARS, ignore_errors=True)
    # classes of sources that are no longer built must not linger
    shutil.rmtree(CLASSES, ignore_errors=True)
    for f in sorted(os.listdir(AAR_FILES)):
        dest = os.path.join(AARS, f[:-len(".aar")])
        with zipfile.ZipFile(os.path.join(AAR_FILES, f)) as aar:
            aar.extractall(dest)
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as classes:
                    # Kotlin finds top-level functions through the META-INF/*.kotlin_module files
                    classes.extractall(CLASSES, [n for n in classes.namelist()
                                                 if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])


def main():
    unpack()
    shutil.rmtree(AAR_RES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    packages = list(APP_MODULES)
    res_dirs = [APP_RES]
    for aar in sorted(os.listdir(AARS)):
        manifest = os.path.join(AARS, aar, "AndroidManifest.xml")
        if not os.path.exists(manifest):
            continue
        with open(manifest, encoding="utf-8") as fh:
            pkg = re.search(r"package=\"([^\"]+)\"", fh.read()).group(1)
        if pkg not in packages:
            packages.append(pkg)
        res = os.path.join(AARS, aar, "res")
        if os.path.isdir(res) and os.listdir(res):
            dest = os.path.join(AAR_RES, aar)
            copy_res(res, dest)
            res_dirs.append(dest)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-J", GEN, "-F", APK, "--extra-packages", ":".join(packages)]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    subprocess.run(cmd, check=True)
    for dirpath, _, files in os.walk(GEN):
        for f in files:
            if f != "R.java":
                continue
            path = os.path.join(dirpath, f)
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
            if m and "ColorStateListItem_android_lStar" not in text:
                text = text.replace(m.group(0), m.group(0) + "\n        public static %sint ColorStateListItem_android_lStar=%s;"
                                    % (m.group(1) or "", m.group(2)))
                with open(path, "w", encoding="utf-8") as fh:
                    fh.write(text)
    # the tests are compiled afresh too, so none of an earlier build lingers
    shutil.rmtree(os.path.join(TARGET, "test-classes"), ignore_errors=True)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as fh:
        fh.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                 "android_custom_package=%s\n" % (APK, MANIFEST, ASSETS, APP_PACKAGE))


if __name__ == "__main__":
    main()
