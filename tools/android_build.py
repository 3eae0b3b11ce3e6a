#!/usr/bin/env python3
"""Android steps of the Maven build (called by maven-antrun-plugin).

main: unpacks each AAR that copy-dependencies put in target/aars/main (classes.jar and libs/*.jar into
      target/classes), links src/main/res and the AARs' res/ with Debian's aapt into R classes
      (target/generated-sources/r) and target/resources.ap_.
test: unpacks the test-only AARs into target/test-classes and writes the Robolectric test config.

usage: android_build.py main|test TARGET_DIR R_PACKAGES FRAMEWORK_RES_APK
"""
import os, re, shutil, subprocess, sys, zipfile

mode, target, r_packages, framework = sys.argv[1:5]
base = os.path.dirname(target)
app_package = "com.obvinor.mimikkoui"


def unpack_classes(aar, into):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                jar = os.path.join(target, "jar.tmp")
                with open(jar, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if not entry.endswith("/") and not entry.upper().startswith("META-INF/MANIFEST"):
                            j.extract(entry, into)
                os.remove(jar)


MACROS = {}


def rewrite_values(text):
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        MACROS[name] = value
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return text.replace("android:lStar", "android_lStar")


def main_step():
    aars = os.path.join(target, "aars", "main")
    classes = os.path.join(target, "classes")
    res_root = os.path.join(target, "aar-res")
    marker = os.path.join(classes, ".aars-unpacked")
    packages = [p for p in r_packages.split(":") if p]
    res_dirs = []
    macro_files = []
    done = set(open(marker).read().split()) if os.path.exists(marker) else set()
    for name in sorted(os.listdir(aars)):
        aar = os.path.join(aars, name)
        stem = name[:-4]
        if name not in done:
            unpack_classes(aar, classes)
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
            if rtxt.strip() and package not in packages:
                packages.append(package)
            # the pre-androidx support library (android.support.*, android.arch.*) repeats androidx's attrs in
            # other formats, which aapt refuses: its classes only, its R packages get androidx's resources
            if package.startswith(("android.support.", "android.arch.")):
                continue
            # the framework that aapt links against is API 29: folders for later APIs are left out, but
            # layouts (Glance's layout-v31/-v33, which its layout selection names, use API-29 attributes only)
            res = [n for n in names if n.startswith("res/") and not n.endswith("/") and (n.startswith("res/layout")
                   or not any(int(v) > 29 for v in re.findall(r"-v(\d+)(?=[-/])", n)))]
            if res:
                out = os.path.join(res_root, stem)
                if not os.path.isdir(out):
                    for n in res:
                        z.extract(n, out)
                        path = os.path.join(out, n)
                        if n.endswith(".xml"):
                            with open(path, encoding="utf-8") as f:
                                text = f.read()
                            with open(path, "w", encoding="utf-8") as f:
                                if "/layout" in n:
                                    text = text.replace('"@id/', '"@+id/')
                                f.write(rewrite_values(text))
                    macro_files.append(out)
                res_dirs.append(os.path.join(out, "res"))
    for out in macro_files:
        for root, _, files in os.walk(out):
            for n in files:
                path = os.path.join(root, n)
                if n.endswith(".xml"):
                    with open(path, encoding="utf-8") as f:
                        text = f.read()
                    if "@macro/" in text:
                        text = re.sub(r"@macro/([\w.]+)", lambda m: MACROS[m.group(1)], text)
                        with open(path, "w", encoding="utf-8") as f:
                            f.write(text)
    os.makedirs(classes, exist_ok=True)
    with open(marker, "w") as f:
        f.write("\n".join(sorted(os.listdir(aars))))
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = [p for p in packages if p != app_package]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", framework,
           "-S", os.path.join(base, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["--extra-packages", ":".join(packages)]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)


def test_step():
    main_aars = set(os.listdir(os.path.join(target, "aars", "main")))
    test_classes = os.path.join(target, "test-classes")
    marker = os.path.join(test_classes, ".aars-unpacked")
    done = set(open(marker).read().split()) if os.path.exists(marker) else set()
    names = sorted(n for n in os.listdir(os.path.join(target, "aars", "all")) if n not in main_aars)
    for name in names:
        if name not in done:
            unpack_classes(os.path.join(target, "aars", "all", name), test_classes)
    os.makedirs(test_classes, exist_ok=True)
    with open(marker, "w") as f:
        f.write("\n".join(names))
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % app_package)


main_step() if mode == "main" else test_step()
