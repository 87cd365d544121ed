#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) before the compilers.

1. Unpacks the AAR libraries that Maven copied to target/aars: their classes go into
   target/classes (so both compilers and the tests see them), their res/ is rewritten for
   Debian's aapt 1 into target/aar-res/<name>/res.
2. Mirrors src/main/java (minus the entries of build-excluded.txt) and stubs/lib into
   target/src-main, the source directory of both compilers.
3. Runs aapt: R.java for the app's packages and the libraries' into the mirror, the resource
   package target/resources.ap_, and the test_config.properties that Robolectric reads.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile, fnmatch

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
MIRROR = os.path.join(T, 'src-main')
TEST_SRC = os.path.join(ROOT, 'src', 'test', 'java')
TEST_MIRROR = os.path.join(T, 'src-test')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.velrero.blackmirror'
# App packages whose R the code imports besides the manifest's own.
APP_EXTRA_PACKAGES = ['com.velrero.qrcode', 'com.velrero.base', 'com.velrero.share',
                      'com.caltemex.cysmart', 'android.support.design', 'com.umeng.umzid']


def read_excludes():
    pats = []
    with open(os.path.join(ROOT, 'build-excluded.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                pats.append(line.rstrip('/'))
    return pats


def excluded(rel, pats):
    for p in pats:
        if rel == p or rel.startswith(p + '/') or fnmatch.fnmatchcase(rel, p):
            return True
    return False


def sync_tree(pairs, mirror_dir=MIRROR):
    """pairs: list of (relative path in mirror, source file). Copies changed files, drops stale."""
    want = dict(pairs)
    for rel, src in want.items():
        dst = os.path.join(mirror_dir, rel)
        try:
            st = os.stat(dst)
            s2 = os.stat(src)
            if st.st_size == s2.st_size and int(st.st_mtime) == int(s2.st_mtime):
                continue
        except FileNotFoundError:
            pass
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(src, dst)
    for d, _, files in os.walk(mirror_dir):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), mirror_dir)
            if rel not in want:
                os.remove(os.path.join(d, f))


def mirror(generated):
    pats = read_excludes()
    pairs = []
    for base, check in ((SRC, True), (os.path.join(ROOT, 'stubs', 'lib'), False)):
        for d, _, files in os.walk(base):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                full = os.path.join(d, f)
                rel = os.path.relpath(full, base)
                if check and excluded(rel, pats):
                    continue
                pairs.append((os.path.join('src' if base == SRC else 'stubs', rel), full))
    hand_r = {os.path.dirname(rel).split('/', 1)[1] for rel, _ in pairs if os.path.basename(rel) == 'R.java'}
    for rel, full in generated:
        if os.path.dirname(rel) in hand_r:
            continue
        pairs.append((os.path.join('gen', rel), full))
    sync_tree(pairs)
    # Tests: entries starting with "test/" name paths relative to src/test/java.
    tests = []
    for d, _, files in os.walk(TEST_SRC):
        for f in files:
            full = os.path.join(d, f)
            rel = os.path.relpath(full, TEST_SRC)
            if not excluded('test/' + rel, pats):
                tests.append((rel, full))
    os.makedirs(TEST_MIRROR, exist_ok=True)
    sync_tree(tests, TEST_MIRROR)


# ---------------------------------------------------------------- AARs
def rewrite_values(text, macros):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>\s*', '', text)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)
    return text


def too_new(folder):
    m = re.search(r'-v(\d+)', folder)
    return m is not None and int(m.group(1)) >= 30


def unpack_aars():
    aars = sorted(f for f in os.listdir(os.path.join(T, 'aars')) if f.endswith('.aar')) \
        if os.path.isdir(os.path.join(T, 'aars')) else []
    stamp_file = os.path.join(T, 'aar-stamp')
    stamp = hashlib.sha1('\n'.join(aars).encode() + open(__file__, 'rb').read()).hexdigest()
    res_dirs, packages = [], []
    info_file = os.path.join(T, 'aar-info')
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp:
        for line in open(info_file):
            kind, val = line.rstrip('\n').split(' ', 1)
            (res_dirs if kind == 'res' else packages).append(val)
        return res_dirs, packages
    classes = os.path.join(T, 'classes')
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    extracted = set()
    shutil.rmtree(os.path.join(T, 'aar-res'), ignore_errors=True)
    shutil.rmtree(os.path.join(T, 'aar-symbols'), ignore_errors=True)
    for aar in aars:
        name = aar[:-4]
        with zipfile.ZipFile(os.path.join(T, 'aars', aar)) as z:
            names = z.namelist()
            jars = [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
            for j in jars:
                with z.open(j) as jf, zipfile.ZipFile(jf) as cj:
                    for e in cj.infolist():
                        n = e.filename
                        if e.is_dir() or n.endswith('module-info.class') or n == 'META-INF/MANIFEST.MF' \
                                or n.startswith('META-INF/versions/') or n.endswith(('.SF', '.RSA', '.DSA')):
                            continue
                        dst = os.path.join(classes, n)
                        extracted.add(n)
                        os.makedirs(os.path.dirname(dst), exist_ok=True)
                        with open(dst, 'wb') as out:
                            out.write(cj.read(e))
            if 'AndroidManifest.xml' in names and 'R.txt' in names and z.read('R.txt').strip():
                m = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8', 'replace'))
                if m:
                    packages.append(m.group(1))
                    sym_dir = os.path.join(T, 'aar-symbols')
                    os.makedirs(sym_dir, exist_ok=True)
                    with open(os.path.join(sym_dir, m.group(1)), 'ab') as out:
                        out.write(z.read('R.txt'))
            # uCrop 2.2.0's old support library (24.2.0): its classes and its R (the symbols of its
            # R.txt, from AndroidX's resources of the same names); its own resources clash with
            # AndroidX's, and uCrop's screen is the only user of these classes.
            if name.endswith('-24.2.0'):
                continue
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if not res:
                continue
            out_res = os.path.join(T, 'aar-res', name, 'res')
            macros = {}
            for n in res:
                if n.startswith('res/values') and n.endswith('.xml'):
                    for mm in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode('utf-8')):
                        macros[mm.group(1)] = mm.group(2).strip()
            for n in res:
                folder = n.split('/')[1]
                if too_new(folder):
                    continue
                data = z.read(n)
                if n.endswith('.xml'):
                    text = data.decode('utf-8')
                    if folder.startswith('values'):
                        text = rewrite_values(text, macros)
                    else:
                        text = text.replace('"@id/', '"@+id/')
                        text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda mm: macros.get(mm.group(1), mm.group(0)), text)
                    data = text.encode('utf-8')
                dst = os.path.join(out_res, *n.split('/')[1:])
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                with open(dst, 'wb') as out:
                    out.write(data)
            res_dirs.append(out_res)
    with open(info_file, 'w') as f:
        for r in res_dirs:
            f.write('res %s\n' % r)
        for p in packages:
            f.write('pkg %s\n' % p)
    with open(os.path.join(T, 'aar-classes.txt'), 'w') as f:
        f.write('\n'.join(sorted(extracted)) + '\n')
    open(stamp_file, 'w').write(stamp)
    return res_dirs, packages


def prune_outputs():
    """Drops the classes compiled from the app's sources in an earlier run (target/classes holds the
    libraries' classes too), so that a file left out of the build leaves no stale class behind."""
    keep = set(open(os.path.join(T, 'aar-classes.txt')).read().split('\n'))
    for base, lib in ((os.path.join(T, 'classes'), True), (os.path.join(T, 'test-classes'), False)):
        for d, _, files in os.walk(base):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), base)
                if (lib and rel not in keep) or (not lib and f.endswith('.class')):
                    os.remove(os.path.join(d, f))


# ---------------------------------------------------------------- aapt
def run_aapt(res_dirs, packages):
    gen = os.path.join(T, 'r-gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    extra = [p for p in dict.fromkeys(APP_EXTRA_PACKAGES + packages) if p != APP_PACKAGE]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(T, 'resources.ap_'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for r in res_dirs:
        cmd += ['-S', r]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(extra)]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.stderr.write(p.stdout + p.stderr)
        sys.exit('aapt failed')
    generated = []
    for d, _, files in os.walk(gen):
        for f in files:
            full = os.path.join(d, f)
            rel = os.path.relpath(full, gen)
            sym = os.path.join(T, 'aar-symbols', os.path.dirname(rel).replace('/', '.'))
            keep_symbols(full, sym if os.path.exists(sym) else None)
            generated.append((rel, full))
    tc = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(tc, exist_ok=True)
    with open(os.path.join(tc, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, os.path.join(T, 'resources.ap_'), APP_PACKAGE))
    return generated


def keep_symbols(r_java, r_txt):
    """Drops comments; a library's R keeps only the symbols of its own R.txt."""
    want = None
    if r_txt:
        want = set()
        for line in open(r_txt):
            parts = line.split()
            if len(parts) >= 3:
                want.add((parts[1], parts[2]))
    text = re.sub(r'/\*.*?\*/', '', open(r_java).read(), flags=re.S)
    out, cls, skipping, in_array = [], None, False, False
    for line in text.split('\n'):
        if not line.strip():
            continue
        if in_array:
            if not skipping:
                out.append(line)
            if '};' in line:
                in_array = skipping = False
            continue
        m = re.match(r'\s*public static final class (\w+) \{', line)
        if m:
            cls = m.group(1)
        f = re.match(r'\s*public static (?:final )?int(\[\])? (\w+)', line)
        if f and cls:
            skipping = want is not None and (cls, f.group(2)) not in want
            if not skipping:
                out.append(line)
            in_array = bool(f.group(1)) and '};' not in line
            if not in_array:
                skipping = False
            continue
        out.append(line)
    with open(r_java, 'w') as fh:
        fh.write('\n'.join(out) + '\n')


def main():
    os.makedirs(T, exist_ok=True)
    res_dirs, packages = unpack_aars()
    prune_outputs()
    generated = run_aapt(res_dirs, packages)
    mirror(generated)


if __name__ == '__main__':
    main()
