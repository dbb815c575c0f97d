#!/usr/bin/env python3
"""The Android part of the build, run by Maven before the compile.

1. Unpacks the AARs that Maven copied to target/aars: their classes go onto the class
   paths (target/classes, or target/test-classes for the test libraries).
2. Copies the libraries' res/ folders with the three rewrites aapt v1 needs.
3. Runs Debian's aapt once over src/main/res and the library res: the R classes of the
   app, of com.valnoro.common, com.valnoro.visionbarcode and of every library package,
   and the binary resources (resources.ap_) that Robolectric reads.
4. Writes Robolectric's com/android/tools/test_config.properties and target/cp.txt.

Usage: android.py TARGET_DIR FRAMEWORK_RES_APK
"""
import os, re, shutil, subprocess, sys, zipfile

TEST_LIBS = ("androidx.test.",)
OWN_PACKAGES = ["com.valnoro.common", "com.valnoro.visionbarcode"]


def unpack(target):
    aars = os.path.join(target, "aars")
    out = {}
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        folder = os.path.join(aars, name[:-4])
        if not os.path.isdir(folder):
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(folder)
        dest = os.path.join(target, "test-classes" if name.startswith(TEST_LIBS) else "classes")
        stamp = os.path.join(folder, ".classes-done")
        if not os.path.exists(stamp) or not os.path.isdir(dest):
            jars = [os.path.join(folder, "classes.jar")]
            libs = os.path.join(folder, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(dest, [n for n in z.namelist() if not n.startswith("META-INF/")])
            open(stamp, "w").close()
        out[name[:-4]] = folder
    return out


def rewrite_res(src, dest):
    """Copies one library's res/ with the rewrites aapt needs: <id> tags become id items,
    styleables lose repeated attrs, and ids used but never declared get declared."""
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    shutil.copytree(src, dest)
    ids, declared = set(), set()
    for root, _, files in os.walk(dest):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding="utf-8").read()
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', text))
            if os.path.basename(root).startswith("values"):
                new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                new = re.sub(r'<declare-styleable\b.*?</declare-styleable>', fix_styleable, new, flags=re.S)
                declared.update(re.findall(r'<item type="id" name="([^"]+)"', new))
                if new != text:
                    open(path, "w", encoding="utf-8").write(new)
    missing = sorted(ids - declared)
    if missing:
        os.makedirs(os.path.join(dest, "values"), exist_ok=True)
        with open(os.path.join(dest, "values", "zz_predeclared_ids.xml"), "w") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            f.writelines('  <item type="id" name="%s"/>\n' % i for i in missing)
            f.write('</resources>\n')


def fix_styleable(match):
    seen = set()

    def attr(m):
        tag = m.group(0)
        name = re.search(r'name="([^"]+)"', tag).group(1)
        if name in seen:
            return ""
        seen.add(name)
        if name.startswith("android:") and tag.endswith("/>"):
            return '<attr name="%s"/>' % name
        return tag

    return re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', attr, match.group(0), flags=re.S)


def package_of(folder):
    manifest = open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def main():
    target, framework = sys.argv[1], sys.argv[2]
    base = os.path.dirname(os.path.abspath(target))
    libs = unpack(target)

    res_args, packages = [], list(OWN_PACKAGES)
    for name, folder in libs.items():
        if name.startswith(TEST_LIBS):
            continue
        pkg = package_of(folder)
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and any(os.scandir(res)):
            fixed = os.path.join(target, "lib-res", name)
            rewrite_res(res, fixed)
            res_args += ["-S", fixed]
        packages.append(pkg)

    gen = os.path.join(target, "generated-sources", "r")
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", manifest,
           "-S", os.path.join(base, "src", "main", "res")] + res_args + [
           "-I", framework, "--auto-add-overlay",
           "--extra-packages", ":".join(sorted(set(packages))), "-F", apk]
    subprocess.run(cmd, check=True)
    # The first commit keeps its own com.valnoro.tasksys.Manifest.
    own = os.path.join(gen, "com", "valnoro", "tasksys", "Manifest.java")
    if os.path.exists(own):
        os.remove(own)

    tools = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=com.valnoro.tasksys\n")

    jars = os.path.join(target, "jars-cp.txt")
    if os.path.exists(jars):
        cp = open(jars).read().strip()
        with open(os.path.join(target, "cp.txt"), "w") as f:
            f.write(os.path.join(target, "classes") + os.pathsep + os.path.join(target, "test-classes")
                    + os.pathsep + cp)


if __name__ == "__main__":
    main()
