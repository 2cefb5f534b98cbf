#!/usr/bin/env python3
"""Android steps that Maven has no plugin for (see README): run by the pom in `initialize`.

1. Unpacks every AAR that maven-dependency-plugin copied to target/aar/{main,test} and puts the
   classes of its classes.jar and libs/*.jar into target/classes (test-only AARs: test-classes).
2. Copies each AAR's res/ so that Debian's aapt v1 (API 29) can read it, then runs aapt on the
   app's res and theirs: R for the app and every library package, and target/resources.ap_.
3. Writes com/android/tools/test_config.properties, where Robolectric finds the resources.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or n == "META-INF/MANIFEST.MF":
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(z.read(n))


def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<item type="id"([^>]*?)/>', r'<item type="id"\1/>', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*>\s*</id>', r"\1/>", text)
    text = re.sub(r"\s*<item name=\"android:lStar\">[^<]*</item>", "", text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def copy_res(src, dest):
    macros = {}  # aapt2's <macro> is unknown to aapt v1: its uses are replaced by its value
    for folder in os.listdir(src):
        for name in os.listdir(os.path.join(src, folder)):
            if folder.startswith("values"):
                text = open(os.path.join(src, folder, name), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for folder in os.listdir(src):
        m = re.search(r"-v(\d+)(-|$)", folder)
        if m and int(m.group(1)) > 29:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            data = open(os.path.join(src, folder, name), "rb").read()
            if name.endswith(".xml"):
                text = data.decode("utf-8")
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)].strip(), text)
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                if folder.startswith("values"):
                    text = fix_values(text)
                elif folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode("utf-8")
            os.makedirs(os.path.join(dest, folder), exist_ok=True)
            open(os.path.join(dest, folder, name), "wb").write(data)


def main():
    for d in ("classes", "test-classes", "aar-x", "aar-res", "generated-sources/r"):
        shutil.rmtree(os.path.join(target, d), ignore_errors=True)
        os.makedirs(os.path.join(target, d))
    main_aars = set(os.listdir(os.path.join(target, "aar", "main")))
    res_dirs, packages, rtxt = [], [], {}
    for scope in ("main", "test"):
        folder = os.path.join(target, "aar", scope)
        for aar in sorted(os.listdir(folder)):
            if scope == "test" and aar in main_aars:
                continue
            x = os.path.join(target, "aar-x", aar[:-4])
            with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                z.extractall(x)
            dest = os.path.join(target, "classes" if scope == "main" else "test-classes")
            jars = [os.path.join(x, "classes.jar")]
            if os.path.isdir(os.path.join(x, "libs")):
                jars += [os.path.join(x, "libs", j) for j in os.listdir(os.path.join(x, "libs"))]
            for jar in jars:
                if os.path.exists(jar):
                    unpack_classes(jar, dest)
            manifest = open(os.path.join(x, "AndroidManifest.xml"), encoding="utf-8").read()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            r = os.path.join(x, "R.txt")
            if os.path.exists(r) and os.path.getsize(r) > 0:
                packages.append(package)
                rtxt[package] = r
            if os.path.isdir(os.path.join(x, "res")) and os.listdir(os.path.join(x, "res")):
                res = os.path.join(target, "aar-res", aar[:-4])
                copy_res(os.path.join(x, "res"), res)
                res_dirs.append(res)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-S", os.path.join(base, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", os.path.join(target, "generated-sources/r"),
            "-F", os.path.join(target, "resources.ap_"), "--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)
    for package, r in rtxt.items():
        add_missing_fields(os.path.join(target, "generated-sources/r", *package.split("."), "R.java"), r)
    config = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={base}/src/main/AndroidManifest.xml\n"
                f"android_merged_assets={base}/src/main/assets\n"
                f"android_resource_apk={target}/resources.ap_\n"
                "android_custom_package=com.dormeno.bookstore\n")


def add_missing_fields(java, rtxt):
    """Adds to a library's R the fields its R.txt lists and aapt did not emit (dropped resources)."""
    text = open(java, encoding="utf-8").read()
    have, kind = set(), None
    for line in text.splitlines():
        m = re.search(r"public static final class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.search(r"public static final int(?:\[\])? (\w+)", line)
        if m:
            have.add((kind, m.group(1)))
    missing = {}
    for line in open(rtxt, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) not in have:
            value = parts[3].strip() if parts[0] == "int" else "{}"
            missing.setdefault(parts[1], []).append("        public static final %s %s = %s;\n" % (parts[0], parts[2], value))
    for kind, fields in missing.items():
        m = re.search(r"public static final class %s \{\n" % kind, text)
        if m:
            text = text[:m.end()] + "".join(fields) + text[m.end():]
        else:
            text = text[:text.rfind("}")] + "    public static final class %s {\n%s    }\n}\n" % (kind, "".join(fields))
    open(java, "w", encoding="utf-8").write(text)


main()
