#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied to <target>/aars:
- classes.jar and libs/*.jar of each AAR into <target>/classes (this module's jar then holds them);
- res/ of each AAR into <target>/res/<aar>, sanitized for Debian's aapt (Android 10's framework):
  unknown android: attributes and items dropped, unknown styleable attrs made local (android_X),
  repeated styleable attrs dropped, <macro> dropped, <id name=".."/> written as <item type="id" name=".."/>,
  percent dimens written as fraction items, folders above API 29 left out, @macro/ references
  replaced by the macro's value, every referenced @id/x declared;
- each AAR's manifest package into <target>/packages.txt and its res dir into <target>/res-dirs.txt.
Usage: unpack-aars.py <target>"""
import os, re, subprocess, sys, zipfile, io

target = sys.argv[1]
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
res_root = os.path.join(target, 'res')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'

dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
known = set(re.findall(r' android:attr/(\w+):', dump))

ATTR = re.compile(r'\s+android:(\w+)\s*=\s*"[^"]*"')
ITEM = re.compile(r'<item\b[^>]*?\bname="android:(\w+)"[^>]*?(?:/>|>.*?</item>)', re.S)
STYLEABLE_ATTR = re.compile(r'<attr\b[^>]*?\bname="android:(\w+)"[^>]*?(?:/>|>.*?</attr>)', re.S)
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
MACRO_REF = re.compile(r'@macro/(\w+)')
ID_REF = re.compile(r'"@id/(\w+)"')
PERCENT_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>([\d.]+%)</dimen>')
ID = re.compile(r'<id\s+name="([^"]+)"\s*/>')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)


def drop_unknown(rx):
    # A known android: attr keeps only its name: the framework defines its format.
    return lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)) if m.group(1) in known else ''


def dedupe_styleable(m):
    seen = set()

    def one(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        return a.group(0)
    return m.group(1) + STYLEABLE_ATTR.sub(one, m.group(2)) + m.group(3)


newer_attrs = set()


def local_newer_attr(m):
    # An attr newer than the framework stays in its styleable as the local attr android_X, so the
    # library's compiled R.styleable.Y_android_X index still exists (the attr itself is not read).
    if m.group(1) in known:
        return re.sub(r'\s+format="[^"]*"', '', m.group(0))
    newer_attrs.add(m.group(1))
    return f'<attr name="android_{m.group(1)}"/>'


def sanitize(text, values, macros):
    text = MACRO_REF.sub(lambda m: macros[m.group(1)], text)
    if values:
        text = ITEM.sub(drop_unknown(ITEM), text)
        text = STYLEABLE.sub(lambda m: m.group(1) + STYLEABLE_ATTR.sub(local_newer_attr, m.group(2)) + m.group(3), text)
        text = STYLEABLE_ATTR.sub(drop_unknown(STYLEABLE_ATTR), text)
        text = STYLEABLE.sub(dedupe_styleable, text)
        text = MACRO.sub('', text)
        text = ID.sub(r'<item type="id" name="\1"/>', text)
        text = PERCENT_DIMEN.sub(r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return ATTR.sub(lambda m: m.group(0) if m.group(1) in known else '', text)


def unzip_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for n in jar.namelist():
            if n.endswith('/') or n.startswith('META-INF/') and not n.endswith('.kotlin_module'):
                continue
            dest = os.path.join(classes, n)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, 'wb') as f:
                f.write(jar.read(n))


packages, res_dirs = [], []
for aar in sorted(os.listdir(aars)):
    if not aar.endswith('.aar'):
        continue
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        for n in z.namelist():
            if n == 'classes.jar' or n.startswith('libs/') and n.endswith('.jar'):
                unzip_jar(z.read(n))
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        pkg = re.search(r'package\s*=\s*"([^"]+)"', manifest).group(1)
        packages.append(pkg)
        # Folders for API levels above the framework's (29) name resources that aapt cannot link.
        res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')
               and int((re.search(r'-v(\d+)(?:-|/)', n[4:n.index('/', 4) + 1]) or [0, 0])[1]) <= 29]
        if not res:
            continue
        out = os.path.join(res_root, name)
        # <macro> is newer than aapt: each @macro/x reference gets the macro's value instead.
        macros, ids = {}, set()
        for n in res:
            if n.endswith('.xml'):
                text = z.read(n).decode('utf-8')
                macros.update((m.group(1), m.group(2).strip()) for m in MACRO.finditer(text))
                ids.update(ID_REF.findall(text))
        for n in res:
            dest = os.path.join(out, n[4:])
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            data = z.read(n)
            if n.endswith('.xml'):
                data = sanitize(data.decode('utf-8'), n.split('/')[1].startswith('values'), macros).encode('utf-8')
            with open(dest, 'wb') as f:
                f.write(data)
        # aapt wants every id that an @id/x names declared; later aapt versions create them.
        os.makedirs(os.path.join(out, 'values'), exist_ok=True)
        with open(os.path.join(out, 'values', 'referenced-ids.xml'), 'w') as f:
            f.write('<resources>' + ''.join(f'<item type="id" name="{i}"/>' for i in sorted(ids)) + '</resources>')
        res_dirs.append(out)

newer = os.path.join(res_root, 'framework-newer-attrs', 'values')
os.makedirs(newer, exist_ok=True)
with open(os.path.join(newer, 'attrs.xml'), 'w') as f:
    f.write('<resources>' + ''.join(
        f'<attr name="android_{a}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>'
        for a in sorted(newer_attrs)) + '</resources>')
res_dirs.append(os.path.dirname(newer))

with open(os.path.join(target, 'packages.txt'), 'w') as f:
    f.write('\n'.join(sorted(set(packages))) + '\n')
with open(os.path.join(target, 'res-dirs.txt'), 'w') as f:
    f.write('\n'.join(res_dirs) + '\n')
