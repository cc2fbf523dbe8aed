#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): unpacks the copied AARs, links the app's and the
libraries' resources with Debian's aapt, and writes R.java for the app and each library package.

Usage: android_resources.py <basedir> <target>
- each AAR's classes.jar and libs/*.jar are extracted into <target>/classes;
- each library's res/ is copied to <target>/libres/<name> with the rewrites that aapt 10 needs;
- aapt writes <target>/generated-sources/r (the app's R) and <target>/aapt/resources.ap_;
- each library package gets an R whose kinds extend the app's R kinds.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.galnonia.positivelifequotes"


def extract_jar(data, classes):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.startswith("META-INF/"):
                continue
            path = os.path.join(classes, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(name))


def rewrite_values(text, macros):
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>\s*", "", text)
    text = re.sub(r"<id name=", "<item type=\"id\" name=", text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        body = m.group(0)
        body = re.sub(r"<attr format=\"[^\"]+\" (name=\"android:)", r"<attr \1", body)
        body = re.sub(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]+\"", r"\1", body)
        if re.search(r"<attr name=\"lStar\"", body):
            body = re.sub(r"\s*<attr name=\"android:lStar\"\s*/>", "", body)
        else:
            body = body.replace("<attr name=\"android:lStar\"/>", "<attr name=\"lStar\" format=\"float\"/>")
        return body

    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def copy_res(src, dst):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith("values"):
            for name in os.listdir(os.path.join(src, folder)):
                text = open(os.path.join(src, folder, name), encoding="utf-8").read()
                macros.update(dict(re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", text)))
    for folder in os.listdir(src):
        v = re.search(r"-v(\d+)", folder)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(path, os.path.join(dst, folder, name))
                continue
            text = open(path, encoding="utf-8").read()
            for _ in range(3):
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            else:
                text = text.replace("\"@id/", "\"@+id/")
            with open(os.path.join(dst, folder, name), "w", encoding="utf-8") as f:
                f.write(text)


def main():
    base, target = sys.argv[1], sys.argv[2]
    aars, classes = os.path.join(target, "aars"), os.path.join(target, "classes")
    libres, gen = os.path.join(target, "libres"), os.path.join(target, "generated-sources", "r")
    out = os.path.join(target, "aapt")
    for d in (libres, gen):
        shutil.rmtree(d, ignore_errors=True)
    for d in (classes, libres, gen, out):
        os.makedirs(d, exist_ok=True)
    packages, res_dirs = [], []
    for aar in sorted(os.listdir(aars)):
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            names = z.namelist()
            for name in names:
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    extract_jar(z.read(name), classes)
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
            if not any(n.startswith("res/") and not n.endswith("/") for n in names):
                continue
            tmp = os.path.join(libres, aar[:-4] + "-raw")
            for name in names:
                if name.startswith("res/") and not name.endswith("/"):
                    z.extract(name, tmp)
            copy_res(os.path.join(tmp, "res"), os.path.join(libres, aar[:-4]))
            shutil.rmtree(tmp)
            res_dirs.append(os.path.join(libres, aar[:-4]))
            if package not in packages:
                packages.append(package)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
           os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(out, "resources.ap_"), "-S", os.path.join(base, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    r_path = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    r_text = open(r_path, encoding="utf-8").read()
    # core reads ColorStateListItem_android_lStar, an attribute that the API 29 framework lacks.
    r_text = r_text.replace("public static final class", "public static class")
    r_text = re.sub(r"(public static final int (\w+)_lStar = (\d+);)",
                    r"\1 public static final int \2_android_lStar = \3;", r_text)
    with open(r_path, "w", encoding="utf-8") as f:
        f.write(r_text)
    kinds = re.findall(r"public static class (\w+) \{", r_text)
    for package in packages:
        if package == APP_PACKAGE:
            continue
        path = os.path.join(gen, *package.split("."))
        os.makedirs(path, exist_ok=True)
        body = "".join(f"    public static class {k} extends {APP_PACKAGE}.R.{k} {{}}\n" for k in kinds)
        with open(os.path.join(path, "R.java"), "w", encoding="utf-8") as f:
            f.write(f"package {package};\n\npublic final class R {{\n{body}}}\n")


if __name__ == "__main__":
    main()
