#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run in generate-sources.

1. Unpacks each AAR listed by the pom's Groovy step (target/aar/list.tsv): classes.jar with libs/*.jar
   folded in, jni/ and lint.jar dropped, res/ patched to what Debian's aapt v1 reads.
2. Links the app's res with the AARs' res against framework-res.apk: R.java, R.txt, resources.ap_.
3. Writes one R.java per library package, with the ids of the linked app.
4. Writes the data binding classes of the bound layouts (build/databinding.py).
5. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import databinding

base, target = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.galvitia.cgp'


def unpack(name, aar):
    out = os.path.join(target, 'aar', name)
    stamp = os.path.join(out, '.unpacked')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return out
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    shutil.rmtree(os.path.join(out, 'jni'), ignore_errors=True)
    if os.path.exists(os.path.join(out, 'lint.jar')):
        os.remove(os.path.join(out, 'lint.jar'))
    classes = os.path.join(out, 'classes.jar')
    libs = os.path.join(out, 'libs')
    if not os.path.exists(classes):
        zipfile.ZipFile(classes, 'w').close()
    if os.path.isdir(libs):
        with zipfile.ZipFile(classes, 'a') as dst:
            names = set(dst.namelist())
            for lib in sorted(os.listdir(libs)):
                if lib.endswith('.jar'):
                    with zipfile.ZipFile(os.path.join(libs, lib)) as z:
                        for item in z.infolist():
                            if item.filename not in names and not item.filename.startswith('META-INF/'):
                                dst.writestr(item, z.read(item.filename))
                                names.add(item.filename)
    if os.path.isdir(os.path.join(out, 'res')):
        patch_res(os.path.join(out, 'res'))
    open(stamp, 'w').close()
    return out


def patch_res(res):
    """Rewrites what aapt v1 refuses in these libraries' resources."""
    for d in list(os.listdir(res)):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding='utf-8').read()
            new = text
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
            for k, v in macros.items():
                new = new.replace('@macro/' + k + '"', v + '"').replace('>@macro/' + k + '<', '>' + v + '<')
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">(\d+(?:\.\d+)?%)</dimen>',
                         r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            new = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                         lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
            new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', new)
            new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
            new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
            if '<declare-styleable' in new:
                new = dedupe_styleable_attrs(new)
            if os.path.basename(root).startswith('layout'):
                new = forward_ids(new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def dedupe_styleable_attrs(text):
    def one(m):
        seen = set()
        def attr(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'\s*<attr name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', attr, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', one, text, flags=re.S)


def forward_ids(text):
    declared = set()
    def ref(m):
        kind, name = m.group(1), m.group(2)
        if kind == '@+id/':
            declared.add(name)
            return m.group(0)
        if name in declared:
            return m.group(0)
        declared.add(name)
        return '@+id/' + name
    return re.sub(r'(@\+id/|@id/)([A-Za-z0-9_]+)', ref, text)


def manifest_package(folder):
    m = re.search(r'package="([^"]+)"', open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1) if m else None


def target_sdk():
    m = re.search(r'android:targetSdkVersion="(\d+)"', open(os.path.join(base, 'src/main/AndroidManifest.xml')).read())
    return m.group(1) if m else '34'


def read_symbols(path):
    symbols = {}
    for line in open(path):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(package, lib_txt, app_symbols, gen):
    by_type = {}
    for line in open(lib_txt):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) < 4:
            continue
        kind, rtype, name = parts[0], parts[1], parts[2]
        found = app_symbols.get((rtype, name))
        if found is None and rtype == 'styleable' and '_android_' in name:
            found = app_symbols.get((rtype, name.replace('_android_', '_')))
        if found is None:
            found = (kind, '{ }' if kind == 'int[]' else '0')
        by_type.setdefault(rtype, []).append('    public static final %s %s = %s;' % (found[0], name, found[1]))
    out = os.path.join(gen, package.replace('.', '/'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write('/* Written by build/android.py from the library\'s R.txt and the linked app ids. */\n')
        f.write('package %s;\n\npublic final class R {\n' % package)
        for rtype, lines in by_type.items():
            f.write('  public static final class %s {\n%s\n  }\n' % (rtype, '\n'.join(lines)))
        f.write('}\n')


def main():
    listing = os.path.join(target, 'aar', 'list.tsv')
    libraries = []
    if os.path.exists(listing):
        for line in open(listing):
            name, aar, scope = line.rstrip('\n').split('\t')
            libraries.append(unpack(name, aar))
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols_dir = os.path.join(target, 'r-txt')
    os.makedirs(symbols_dir, exist_ok=True)
    res_dirs = [os.path.join(base, 'src/main/res')] + [os.path.join(l, 'res') for l in libraries if os.path.isdir(os.path.join(l, 'res'))]
    assets = os.path.join(base, 'src/main/assets')
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(base, 'src/main/AndroidManifest.xml')]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '--min-sdk-version', '21', '--target-sdk-version', target_sdk(),
            '-J', gen, '--output-text-symbols', symbols_dir, '-F', apk]
    subprocess.run(cmd, check=True)
    app_symbols = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    for lib in libraries:
        package = manifest_package(lib)
        if package and package != APP_PACKAGE and os.path.exists(os.path.join(lib, 'R.txt')):
            write_library_r(package, os.path.join(lib, 'R.txt'), app_symbols, gen)
    databinding.generate(base, gen)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


main()
