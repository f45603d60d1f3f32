#!/usr/bin/env python3
"""Android resources for the Maven build: unpacks the AARs (classes into target/classes),
runs Debian's aapt over the app's and the AARs' res, writes R for the app and for each library
package (fields pointing at the app's R), and resources.ap_ for Robolectric.
Usage: res.py PROJECT_DIR BUILD_DIR"""
import os, re, shutil, subprocess, sys, zipfile

APP = 'net.cyranor.spring'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
base, out = sys.argv[1], sys.argv[2]
aars, unpacked = os.path.join(out, 'aars'), os.path.join(out, 'aar')
classes, gen = os.path.join(out, 'classes'), os.path.join(out, 'generated-sources', 'r')
manifest, app_res = os.path.join(base, 'src/main/AndroidManifest.xml'), os.path.join(base, 'src/main/res')
apk = os.path.join(out, 'resources.ap_')


def fix_values(text):
    """aapt 10 rejects some aapt2 forms: <id name=..>, format on android: attrs and repeats in styleables."""
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)

    def styleable(m):
        seen, parts = set(), []
        for a in re.split(r'(<attr\b[^>]*?/>|<attr\b.*?</attr>)', m.group(0), flags=re.S):
            n = re.match(r'<attr\b[^>]*?\bname="([^"]+)"', a)
            if n:
                if n.group(1) in seen:
                    continue
                seen.add(n.group(1))
                if n.group(1).startswith('android:'):
                    a = re.sub(r'\s+format="[^"]*"', '', a)
            parts.append(a)
        return ''.join(parts)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


def copy_res(src, dst):
    """Copies a res folder, mending what aapt 10 can't read; outside values/, "@id/x" becomes "@+id/x"."""
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, files in os.walk(src):
        t = os.path.join(dst, os.path.relpath(d, src))
        os.makedirs(t, exist_ok=True)
        values = os.path.basename(d).startswith('values')
        for f in files:
            s = os.path.join(d, f)
            if f.endswith('.xml'):
                text = open(s, encoding='utf-8').read()
                text = fix_values(text) if values else text.replace('"@id/', '"@+id/')
                open(os.path.join(t, f), 'w', encoding='utf-8').write(text)
            else:
                shutil.copy(s, os.path.join(t, f))


def unpack():
    """Each AAR once: classes.jar and libs/*.jar into target/classes, res mended into a copy."""
    libs = []
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        d = os.path.join(unpacked, name[:-4])
        if not os.path.exists(os.path.join(d, '.done')):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(d)
            for j in ['classes.jar'] + ['libs/' + x for x in os.listdir(os.path.join(d, 'libs'))] \
                    if os.path.isdir(os.path.join(d, 'libs')) else ['classes.jar']:
                if os.path.exists(os.path.join(d, j)):
                    with zipfile.ZipFile(os.path.join(d, j)) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.endswith('module-info.class')])
            if os.path.isdir(os.path.join(d, 'res')):
                copy_res(os.path.join(d, 'res'), os.path.join(d, 'res-fixed'))
            open(os.path.join(d, '.done'), 'w').close()
        m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
        libs.append((d, m.group(1)))
    return libs


def newest(paths):
    t = max(os.path.getmtime(p) for p in paths)
    for p in paths:
        for d, _, files in os.walk(p):
            t = max(t, os.path.getmtime(d))
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(d, f)))
    return t


def symbols(path):
    """R.txt lines: (java type, kind, name, value)."""
    out = []
    for line in open(path, encoding='utf-8'):
        p = line.split(None, 3)
        if len(p) == 4:
            out.append((p[0], p[1], p[2], p[3].strip()))
    return out


def library_r(libs, app_syms):
    """R for each library package, every field pointing at the app's R constant of the same name."""
    have = {(k, n) for _, k, n, _ in app_syms}
    by_pkg = {}
    for d, pkg in libs:
        txt = os.path.join(d, 'R.txt')
        if pkg != APP and os.path.exists(txt):
            by_pkg.setdefault(pkg, {}).update({(k, n): t for t, k, n, _ in symbols(txt) if (k, n) in have})
    for pkg, fields in by_pkg.items():
        if not fields:
            continue
        kinds = {}
        for (k, n), t in sorted(fields.items()):
            kinds.setdefault(k, []).append(f'    public static final {t} {n} = {APP}.R.{k}.{n};')
        body = ''.join(f'  public static final class {k} {{\n' + '\n'.join(v) + '\n  }\n' for k, v in kinds.items())
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, 'R.java'), 'w').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')


def main():
    os.makedirs(classes, exist_ok=True)
    libs = unpack()
    app_r = os.path.join(gen, *APP.split('.'), 'R.java')
    if os.path.exists(app_r) and os.path.exists(apk) and \
            newest([app_res, manifest, __file__, aars]) < os.path.getmtime(apk):
        return
    fixed = os.path.join(out, 'res-app')
    copy_res(app_res, fixed)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--min-sdk-version', '21',
           '--target-sdk-version', '34', '-M', manifest, '-S', fixed]
    for d, _ in libs:
        if os.path.isdir(os.path.join(d, 'res-fixed')):
            cmd += ['-S', os.path.join(d, 'res-fixed')]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--output-text-symbols', out, '-F', apk + '.tmp']
    r = subprocess.run(cmd)
    if r.returncode:
        print('aapt failed (paths under ' + fixed + ' are copies of src/main/res)', file=sys.stderr)
        sys.exit(r.returncode)
    os.replace(apk + '.tmp', apk)
    library_r(libs, symbols(os.path.join(out, 'R.txt')))


main()
