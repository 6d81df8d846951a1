#!/usr/bin/env python3
"""The data binding compiler's share of the build, for layouts without expressions.

A layout of src/main/res/layout whose root carries android:tag="layout/<name>_0" is a bound layout.
For each, the <Name>Binding class (fields for the views with ids and the included layouts) and its
<Name>BindingImpl are written unless the sources already hold them; an Impl written for a Binding
of the sources follows that Binding's constructor. Then the app's BR and DataBinderMapperImpl, and
androidx.databinding's DataBinderMapperImpl and DataBindingComponent.
"""
import os, re, xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
PKG = 'com.galvitia.cgp'
VIEW_PACKAGES = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
                 'TextureView': 'android.view', 'WebView': 'android.webkit'}


def camel(name, upper=False):
    parts = [p for p in re.split(r'[_\W]+', name) if p]
    text = ''.join(p[0].upper() + p[1:] for p in parts)
    return text if upper else text[0].lower() + text[1:]


def view_type(tag):
    if '.' in tag:
        return tag
    return VIEW_PACKAGES.get(tag, 'android.widget') + '.' + tag


def id_name(value):
    return value.split('/', 1)[1] if value and value.startswith('@') and '/' in value else None


def read_layout(path):
    root = ET.parse(path).getroot()
    name = os.path.splitext(os.path.basename(path))[0]
    if root.get(ANDROID + 'tag') != 'layout/%s_0' % name:
        return None
    fields = []  # (field name, java type, is include, layout of include, parent is root, is root)

    def walk(element, parent_is_root, is_root):
        vid = id_name(element.get(ANDROID + 'id'))
        if element.tag == 'include':
            layout = element.get('layout').split('/', 1)[1]
            if vid:
                if not parent_is_root:
                    raise SystemExit('%s: include %s must sit right under the root' % (path, vid))
                fields.append((camel(vid), '%s.databinding.%sBinding' % (PKG, camel(layout, True)), True, layout, True, False))
            return
        if vid and element.tag not in ('merge', 'requestFocus'):
            fields.append((camel(vid), view_type(element.tag), False, None, parent_is_root, is_root))
        for child in element:
            walk(child, is_root, False)

    walk(root, False, True)
    return name, fields


def constructor_params(source):
    m = re.search(r'protected \w+Binding\(Object _bindingComponent,\s*View _root,\s*int _localFieldCount,?(.*?)\)\s*\{', source, re.S)
    imports = dict((i.rsplit('.', 1)[1], i) for i in re.findall(r'^import ([\w.]+);', source, re.M))
    params = []
    for p in m.group(1).split(','):
        p = p.strip()
        if p:
            t, n = p.rsplit(None, 1)
            params.append((n, imports.get(t, t)))
    return params


def write_binding(out, cls, layout, fields):
    lines = ['package %s.databinding;' % PKG, '',
             'import android.view.LayoutInflater;', 'import android.view.View;', 'import android.view.ViewGroup;',
             'import androidx.annotation.NonNull;', 'import androidx.annotation.Nullable;',
             'import androidx.databinding.DataBindingUtil;', 'import androidx.databinding.ViewDataBinding;',
             'import %s.R;' % PKG, '',
             '/** Written by build/databinding.py from layout/%s.xml. */' % layout,
             'public abstract class %s extends ViewDataBinding {' % cls]
    for f in fields:
        lines.append('  @NonNull public final %s %s;' % (f[1], f[0]))
    params = ''.join(', %s %s' % (f[1], f[0]) for f in fields)
    lines.append('  protected %s(Object _bindingComponent, View _root, int _localFieldCount%s) {' % (cls, params))
    lines.append('    super(_bindingComponent, _root, _localFieldCount);')
    for f in fields:
        lines.append('    this.%s = %s;' % (f[0], f[0]))
    lines += ['  }',
              '  @NonNull public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {' % cls,
              '    return ViewDataBinding.<%s>inflateInternal(inflater, R.layout.%s, root, attachToRoot, DataBindingUtil.getDefaultComponent());' % (cls, layout),
              '  }',
              '  @NonNull public static %s inflate(@NonNull LayoutInflater inflater) {' % cls,
              '    return inflate(inflater, null, false);', '  }',
              '  public static %s bind(@NonNull View view) {' % cls,
              '    return (%s) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.%s);' % (cls, layout), '  }', '}', '']
    write(out, cls, lines)


def write_impl(out, cls, layout, fields, params):
    by_name = {f[0]: f for f in fields}
    missing = [n for n, _ in params if n not in by_name]
    if missing:
        raise SystemExit('layout/%s.xml lacks the views of %s: %s' % (layout, cls, ', '.join(missing)))
    slots, includes, next_slot = {}, [], 1
    for n, _ in params:
        f = by_name[n]
        if f[5]:
            slots[n] = 0
        else:
            slots[n] = next_slot
            next_slot += 1
        if f[2]:
            includes.append((n, f[3]))
    # mapBindings finds the includes of a parent in the order the layout holds them.
    order = [f[0] for f in fields]
    includes.sort(key=lambda include: order.index(include[0]))
    impl = cls + 'Impl'
    lines = ['package %s.databinding;' % PKG, '',
             'import android.util.SparseIntArray;', 'import android.view.View;',
             'import androidx.annotation.NonNull;', 'import androidx.annotation.Nullable;',
             'import androidx.databinding.ViewDataBinding;', 'import %s.R;' % PKG, '',
             '/** Written by build/databinding.py from layout/%s.xml: it only locates the views. */' % layout,
             'public class %s extends %s {' % (impl, cls),
             '    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;',
             '    @Nullable private static final SparseIntArray sViewsWithIds;',
             '    static {']
    if includes:
        lines.append('        sIncludes = new ViewDataBinding.IncludedLayouts(%d);' % next_slot)
        lines.append('        sIncludes.setIncludes(0, new String[] {%s}, new int[] {%s}, new int[] {%s});' % (
            ', '.join('"%s"' % l for _, l in includes), ', '.join(str(slots[n]) for n, _ in includes),
            ', '.join('R.layout.%s' % l for _, l in includes)))
    else:
        lines.append('        sIncludes = null;')
    lines.append('        sViewsWithIds = new SparseIntArray();')
    for n, _ in params:
        f = by_name[n]
        if not f[2] and not f[5]:
            vid = next(v for v in layout_ids[layout] if camel(v) == n)
            lines.append('        sViewsWithIds.put(R.id.%s, %d);' % (vid, slots[n]))
    lines += ['    }', '    private long mDirtyFlags = -1L;', '',
              '    public %s(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {' % impl,
              '        this(bindingComponent, root, mapBindings(bindingComponent, root, %d, sIncludes, sViewsWithIds));' % next_slot,
              '    }',
              '    private %s(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {' % impl,
              '        super(bindingComponent, root, %d%s);' % (len(includes), ''.join('\n            , (%s) bindings[%d]' % (by_name[n][1], slots[n]) for n, _ in params)),
              '        ((View) bindings[0]).setTag(null);']
    for n, _ in includes:
        lines.append('        setContainedBinding(this.%s);' % n)
    lines += ['        setRootTag(root);', '        invalidateAll();', '    }', '',
              '    @Override public void invalidateAll() {', '        synchronized(this) { mDirtyFlags = 0x1L; }']
    lines += ['        %s.invalidateAll();' % n for n, _ in includes]
    lines += ['        requestRebind();', '    }', '',
              '    @Override public boolean hasPendingBindings() {',
              '        synchronized(this) { if (mDirtyFlags != 0) return true; }']
    lines += ['        if (%s.hasPendingBindings()) return true;' % n for n, _ in includes]
    lines += ['        return false;', '    }', '',
              '    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return true; }', '',
              '    @Override public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {',
              '        super.setLifecycleOwner(lifecycleOwner);']
    lines += ['        %s.setLifecycleOwner(lifecycleOwner);' % n for n, _ in includes]
    lines += ['    }', '',
              '    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }', '',
              '    @Override protected void executeBindings() {', '        synchronized(this) { mDirtyFlags = 0; }']
    lines += ['        executeBindingsOn(%s);' % n for n, _ in includes]
    lines += ['    }', '}', '']
    write(out, impl, lines)


def write(out, cls, lines, package=PKG + '.databinding'):
    folder = os.path.join(out, package.replace('.', '/'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, cls + '.java'), 'w') as f:
        f.write('\n'.join(lines))


layout_ids = {}


def generate(base, out):
    res = os.path.join(base, 'src/main/res/layout')
    sources = os.path.join(base, 'src/main/java', PKG.replace('.', '/'), 'databinding')
    bound = []
    for f in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        if not f.endswith('.xml'):
            continue
        path = os.path.join(res, f)
        found = read_layout(path)
        if not found:
            continue
        layout, fields = found
        layout_ids[layout] = re.findall(r'android:id="@\+?id/([A-Za-z0-9_]+)"', open(path).read())
        cls = camel(layout, True) + 'Binding'
        binding_src = os.path.join(sources, cls + '.java')
        if os.path.exists(binding_src):
            params = constructor_params(open(binding_src).read())
        else:
            write_binding(out, cls, layout, fields)
            params = [(f[0], f[1]) for f in fields]
        if not os.path.exists(os.path.join(sources, cls + 'Impl.java')):
            write_impl(out, cls, layout, fields, params)
        bound.append((layout, cls))
    cases = ''.join(
        '        if (layoutId == R.layout.%s) {\n'
        '            if ("layout/%s_0".equals(tag)) return new %s.databinding.%sImpl(component, view);\n'
        '            throw new IllegalArgumentException("The tag for %s is invalid. Received: " + tag);\n'
        '        }\n' % (l, l, PKG, c, l) for l, c in bound)
    tags = ''.join('        if ("layout/%s_0".equals(tag)) return R.layout.%s;\n' % (l, l) for l, _ in bound)
    write(out, 'DataBinderMapperImpl', [
        'package %s;' % PKG, '',
        'import android.view.View;', 'import androidx.databinding.DataBinderMapper;',
        'import androidx.databinding.DataBindingComponent;', 'import androidx.databinding.ViewDataBinding;', '',
        '/** Written by build/databinding.py: the app\'s bound layouts. */',
        'public class DataBinderMapperImpl extends DataBinderMapper {',
        '    @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {',
        '        Object tag = view.getTag();',
        '        if (tag == null) throw new RuntimeException("view must have a tag");',
        cases + '        return null;', '    }',
        '    @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) { return null; }',
        '    @Override public int getLayoutId(String tag) {', '        if (tag == null) return 0;', tags + '        return 0;', '    }',
        '    @Override public String convertBrIdToString(int localId) { return localId == BR._all ? "_all" : null; }',
        '}', ''], PKG)
    write(out, 'BR', ['package %s;' % PKG, '', '/** Written by build/databinding.py. */',
                      'public class BR {', '    public static final int _all = 0;', '}', ''], PKG)
    write(out, 'DataBinderMapperImpl', [
        'package androidx.databinding;', '', '/** Written by build/databinding.py: hands on to the app\'s mapper. */',
        'public class DataBinderMapperImpl extends MergedDataBinderMapper {',
        '    DataBinderMapperImpl() {', '        addMapper(new %s.DataBinderMapperImpl());' % PKG, '    }', '}', ''], 'androidx.databinding')
    write(out, 'DataBindingComponent', [
        'package androidx.databinding;', '', '/** Written by build/databinding.py, as the compiler does. */',
        'public interface DataBindingComponent {', '}', ''], 'androidx.databinding')
