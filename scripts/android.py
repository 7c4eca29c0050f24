#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin at generate-sources, from the project root).

Maven resolves the AARs but puts none on a class path, and there is no Android SDK here, so this:
 1. unpacks each AAR (target/android/aars-main.txt, aars-test.txt) and copies its classes into
    target/classes (main) or target/test-classes (test-only AARs);
 2. copies each AAR's res/ with the rewrites Debian's aapt (v1) needs for aapt2-era resources;
 3. pins the ids of the hand-kept R classes in src/main/java (public.xml) and links everything with
    aapt against framework-res.apk into target/android/resources.ap_ and com.pelralix.R;
 4. moves attrs from aapt v1's type 0x01 to 0x04 (the hand-kept R classes' attr ids) in the .ap_,
    R.java and R.txt;
 5. writes one R.java per library package from its R.txt with the app's ids;
 6. merges the libraries' manifest entries into the app's, as Gradle does, and writes
    com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
A = os.path.join(T, 'android')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_OUT = os.path.join(T, 'generated-sources/r')
PINNED = {('id', 'video_watch_container'): 2131362748}  # SeasonsFragment's @OnClick(2131362748)
HAND_KEPT = ['src/main/java/androidx/cardview/R.java', 'src/main/java/androidx/lifecycle/viewmodel/ktx/R.java']


def read_paths(name):
    p = os.path.join(A, name)
    if not os.path.exists(p):
        return []
    return [x for x in open(p).read().strip().split(os.pathsep) if x]


def unpack(aar):
    dest = os.path.join(T, 'aars', os.path.basename(aar)[:-4])
    stamp = os.path.join(dest, '.stamp')
    if not os.path.exists(stamp):
        shutil.rmtree(dest, ignore_errors=True)
        zipfile.ZipFile(aar).extractall(dest)
        open(stamp, 'w').close()
    return dest


def copy_classes(dest, out):
    jars = [os.path.join(dest, 'classes.jar')]
    libs = os.path.join(dest, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('/') or n.upper().startswith('META-INF/MANIFEST'):
                    continue
                target = os.path.join(out, n)
                if not os.path.exists(target):
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, 'wb') as f:
                        f.write(z.read(n))


def aar_package(dest):
    m = re.search(r'package="([^"]+)"', open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1)


# ---- 2. res rewrites for aapt v1 ----
AAPT_ATTR = re.compile(r'<aapt:attr\s+name="([^"]+)"\s*>\s*(<.*?)\s*</aapt:attr>', re.S)


def rewrite_res(src, dest):
    if os.path.exists(dest + '.stamp'):
        return
    shutil.rmtree(dest, ignore_errors=True)
    for folder in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)(-|$)', folder)
        if m and int(m.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dest, folder))
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dest, folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            if folder.startswith('values'):
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")', r'\1\2', text)
                text = re.sub(r'<dimen\s+name="([^"]+)">\s*(-?[\d.]+%p?)\s*</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            else:
                text = text.replace('"@id/', '"@+id/')
                base = name[:-4]
                count = [0]

                def extract(m):  # the inline element goes to a file of its own, as aapt2 does
                    inner = m.group(2)
                    if 'xmlns:android' not in inner.split('>', 1)[0]:
                        inner = re.sub(r'^<(\S+)', r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"', inner, 1)
                    nm = '%s__aapt%d' % (base, count[0])
                    count[0] += 1
                    open(os.path.join(dest, folder, nm + '.xml'), 'w', encoding='utf-8').write(inner)
                    return nm

                while True:
                    m = AAPT_ATTR.search(text)
                    if not m:
                        break
                    attr, nm = m.group(1), extract(m)
                    text = text[:m.start()] + text[m.end():]
                    # the attribute goes on the enclosing element (the nearest preceding open tag)
                    open_tag = text.rfind('<', 0, m.start())
                    while text[open_tag + 1] in '/!':
                        open_tag = text.rfind('<', 0, open_tag)
                    gt = text.find('>', open_tag)
                    insert_at = gt - 1 if text[gt - 1] == '/' else gt
                    text = text[:insert_at] + ' %s="@%s/%s"' % (attr, folder.split('-')[0], nm) + text[insert_at:]
            open(out, 'w', encoding='utf-8').write(text)
    open(dest + '.stamp', 'w').close()


# ---- 3. pins of the hand-kept R classes ----
def hand_kept():
    pins, pkgs = dict(PINNED), []
    for rel in HAND_KEPT:
        text = open(os.path.join(ROOT, rel)).read()
        pkgs.append(re.search(r'package\s+([\w.]+);', text).group(1))
        for cls in re.finditer(r'static final class (\w+) \{(.*?)\n  \}', text, re.S):
            for m in re.finditer(r'int (\w+) = (\d+);', cls.group(2)):
                if cls.group(1) != 'styleable':
                    pins[(cls.group(1), m.group(1))] = int(m.group(2))
    return pins, pkgs


def write_public(pins, folder):
    os.makedirs(os.path.join(folder, 'values'), exist_ok=True)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (typ, name), value in sorted(pins.items()):
        if typ == 'attr':
            value = (value & 0xff00ffff) | 0x00010000  # aapt v1 keeps attrs at type 0x01; moved to 0x04 below
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (typ, name.replace('_', '.') if typ == 'style' else name, value))
        if typ == 'id':
            lines.append('    <item type="id" name="%s"/>' % name)
    lines.append('</resources>')
    open(os.path.join(folder, 'values', 'public.xml'), 'w').write('\n'.join(lines) + '\n')


# ---- 4. type 0x01 <-> 0x04 swap ----
def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (1, 4):
        return (v & 0xff00ffff) | ((5 - ((v >> 16) & 0xff)) << 16)
    return v


REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def swap_value(buf, off):  # Res_value at off: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in REF_TYPES:
        struct.pack_into('<I', buf, off + 4, swap_id(struct.unpack_from('<I', buf, off + 4)[0]))


def swap_arsc(data):
    buf = bytearray(data)
    _, hsize, _ = struct.unpack_from('<HHI', buf, 0)
    pos = hsize
    while pos < len(buf):
        ctype, chs, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:
            pkg_id = struct.unpack_from('<I', buf, pos + 8)[0]
            type_strings = struct.unpack_from('<I', buf, pos + 8 + 4 + 256)[0]
            if pkg_id == 0x7f:
                sp = pos + type_strings
                count = struct.unpack_from('<I', buf, sp + 8)[0]
                if count >= 4:
                    offs = sp + struct.unpack_from('<H', buf, sp + 2)[0]
                    a, b = struct.unpack_from('<I', buf, offs)[0], struct.unpack_from('<I', buf, offs + 12)[0]
                    struct.pack_into('<I', buf, offs, b)
                    struct.pack_into('<I', buf, offs + 12, a)
            p = pos + chs
            end = pos + csize
            while p < end:
                t, h, s = struct.unpack_from('<HHI', buf, p)
                if t in (0x0201, 0x0202) and pkg_id == 0x7f and buf[p + 8] in (1, 4):
                    buf[p + 8] = 5 - buf[p + 8]
                if t == 0x0201 and pkg_id == 0x7f:
                    count, entries_start = struct.unpack_from('<II', buf, p + 12)
                    for i in range(count):
                        eo = struct.unpack_from('<I', buf, p + h + 4 * i)[0]
                        if eo == 0xffffffff:
                            continue
                        e = p + entries_start + eo
                        esize, eflags = struct.unpack_from('<HH', buf, e)
                        if eflags & 1:
                            parent, n = struct.unpack_from('<II', buf, e + 8)
                            struct.pack_into('<I', buf, e + 8, swap_id(parent))
                            m = e + esize
                            for _ in range(n):
                                struct.pack_into('<I', buf, m, swap_id(struct.unpack_from('<I', buf, m)[0]))
                                swap_value(buf, m + 4)
                                m += 12
                        else:
                            swap_value(buf, e + esize)
                p += s
        pos += csize
    return bytes(buf)


def swap_xml(data):
    buf = bytearray(data)
    if struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        t, h, s = struct.unpack_from('<HHI', buf, pos)
        if t == 0x0180:
            for q in range(pos + h, pos + s, 4):
                struct.pack_into('<I', buf, q, swap_id(struct.unpack_from('<I', buf, q)[0]))
        elif t == 0x0102:
            ext = pos + h
            start, size, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                swap_value(buf, ext + start + i * size + 12)
        elif t == 0x0104:
            swap_value(buf, pos + h + 4)
        pos += s
    return bytes(buf)


def swap_apk(path):
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = swap_arsc(data)
            elif info.filename.endswith('.xml'):
                data = swap_xml(data)
            zout.writestr(info, data)
    os.replace(tmp, path)


HEX = re.compile(r'0x7f0([14])([0-9a-fA-F]{4})')


def swap_text(path):
    text = open(path).read()
    open(path, 'w').write(HEX.sub(lambda m: '0x7f0%d%s' % (5 - int(m.group(1)), m.group(2)), text))


# ---- 6. manifest merge: the libraries' permissions and components join the app's ----
ANDROID = 'http://schemas.android.com/apk/res/android'
NAME = '{%s}name' % ANDROID
MERGED_TAGS = ('activity', 'activity-alias', 'service', 'receiver', 'provider', 'meta-data', 'uses-library')


def merge_manifests(app_manifest, libs, out):
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    tree = ET.parse(app_manifest)
    root, app = tree.getroot(), tree.getroot().find('application')
    perms = {e.get(NAME) for e in root.findall('uses-permission')}
    seen = {(e.tag, e.get(NAME)): e for e in app}
    for dest in libs:
        text = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
        lib = ET.fromstring(text.replace('${applicationId}', 'com.pelralix'))
        pkg = lib.get('package')
        for e in lib.findall('uses-permission'):
            if e.get(NAME) not in perms:
                perms.add(e.get(NAME))
                root.insert(0, e)
        for e in lib.findall('application/*'):
            if e.tag not in MERGED_TAGS:
                continue
            name = e.get(NAME)
            if name and name.startswith('.'):
                e.set(NAME, pkg + name)
            key = (e.tag, e.get(NAME))
            if key in seen:
                if e.tag != 'meta-data':
                    seen[key].extend(c for c in e if c.tag == 'meta-data')
                continue
            seen[key] = e
            app.append(e)
    tree.write(out, encoding='utf-8', xml_declaration=True)


# ---- 5. library R classes ----
def read_symbols(path):
    sym = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            sym[(parts[1], parts[2])] = parts[3].strip()
    return sym


def write_library_r(pkg, rtxts, app):
    classes = {}
    for rtxt in rtxts:
        for line in open(rtxt):
            parts = line.split(None, 3)
            if len(parts) != 4:
                continue
            kind, typ, name, _ = parts
            value = app.get((typ, name))
            if value is None:
                value = '{ }' if kind == 'int[]' else '0'
            classes.setdefault(typ, {})[name] = (kind, value)
    out = os.path.join(R_OUT, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    lines = ['package %s;' % pkg, '', 'public final class R {']
    for typ in sorted(classes):
        lines.append('    public static final class %s {' % typ)
        for name, (kind, value) in sorted(classes[typ].items()):
            lines.append('        public static %s %s = %s;' % (kind, name, value))
        lines.append('    }')
    lines.append('}')
    open(out, 'w').write('\n'.join(lines) + '\n')


def main():
    if not os.path.exists('/usr/bin/aapt') or not os.path.exists(FRAMEWORK):
        sys.exit('aapt or framework-res.apk missing: apt-get install -y aapt android-framework-res')
    main_aars, test_aars = read_paths('aars-main.txt'), read_paths('aars-test.txt')
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    res_dirs, lib_r, main_libs = [], {}, []
    for aar in main_aars + test_aars:
        dest = unpack(aar)
        copy_classes(dest, classes if aar in main_aars else test_classes)
        copy_classes(dest, os.path.join(A, 'aar-classes'))
        pkg = aar_package(dest)
        if aar in main_aars:
            main_libs.append(dest)
        rtxt = os.path.join(dest, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            lib_r.setdefault(pkg, []).append(rtxt)
        if os.path.isdir(os.path.join(dest, 'res')) and os.listdir(os.path.join(dest, 'res')):
            fixed = os.path.join(T, 'aars-res', os.path.basename(dest))
            rewrite_res(os.path.join(dest, 'res'), fixed)
            res_dirs.append(fixed)

    pins, hand_pkgs = hand_kept()
    pinned = os.path.join(A, 'pinned')
    write_public(pins, pinned)
    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    apk, merged = os.path.join(A, 'resources.ap_'), os.path.join(A, 'AndroidManifest.xml')
    merge_manifests(MANIFEST, main_libs, merged)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', merged, '-I', FRAMEWORK,
           '-S', pinned]
    if os.path.isdir(os.path.join(ROOT, 'src/main/res')):
        cmd += ['-S', os.path.join(ROOT, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    cmd += ['-J', R_OUT, '--output-text-symbols', A, '-F', apk]
    run = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, universal_newlines=True)
    print('\n'.join(l for l in run.stdout.splitlines() if 'nothing matches overlay' not in l))
    if run.returncode != 0:
        sys.exit('aapt failed')
    swap_apk(apk)
    app_r = os.path.join(R_OUT, 'com', 'pelralix', 'R.java')
    swap_text(app_r)
    swap_text(os.path.join(A, 'R.txt'))
    app = read_symbols(os.path.join(A, 'R.txt'))
    for pkg, rtxts in lib_r.items():
        if pkg not in hand_pkgs and pkg != 'com.pelralix':
            write_library_r(pkg, rtxts, app)

    cfg = os.path.join(T, 'generated-test-resources/android/com/android/tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % merged)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=com.pelralix\n')
    jars = read_paths('jars-compile.txt')
    open(os.path.join(A, 'classpath.txt'), 'w').write(os.pathsep.join(jars + [os.path.join(A, 'aar-classes')]))


if __name__ == '__main__':
    main()
