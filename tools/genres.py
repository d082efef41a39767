#!/usr/bin/env python3
"""Writes the resources the code refers to and that src/main/res lacks (run from the project root).

- res/values/ids.xml, colors.xml, dimens.xml, styles.xml: an entry for each R.id/color/dimen/style name used;
  entries already in another values file stay there.
- res/layout/NAME.xml: a layout for each R.layout name, holding the views that the classes which use it bind
  (ButterKnife *_ViewBinding) or look up (findViewById, holder.getView, $(...)), with the types they cast to.
  A layout that starts with the GENERATED comment is rewritten; any other layout file is left as it is.
- res/drawable/NAME.png and res/mipmap/NAME.png: a small solid placeholder, its colour taken from its name.
- res/anim/NAME.xml: a plain alpha or translate animation; res/raw/NAME.wav: a short silent sound.
Strings, arrays, attrs, public.xml and the manifest are written by hand.
"""
import hashlib, os, re, struct, zlib, glob, colorsys

RES = 'src/main/res'
GENERATED = '<!-- Generated from the code: views bound or looked up by %s. -->'
SOURCES = glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('src/main/java/**/*.kt', recursive=True) \
    + glob.glob('stubs/**/*.java', recursive=True)
REF = re.compile(r'(?<![\w.])(?:com\.mm\.michat\.|com\.zhenlian\.)?R\s*\.\s*(\w+)\s*\.\s*(\w+)')
WIDGET_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
ANDROID_SIMPLE = {'View', 'ViewGroup', 'SurfaceView', 'TextureView', 'ViewStub', 'WebView'}
# EasyRecyclerView's callers look up iv_empty, tv_empty and rb_reloading in its empty and error views
EASY_LIST = ' app:layout_empty="@layout/view_list_empty" app:layout_error="@layout/view_list_error"' \
            ' app:layout_progress="@layout/view_list_progress"'
# views that show lists, pages or other screens' content: they share the height left under the row of small views
BIG = re.compile(r'(RecyclerView|ListView|GridView|ViewPager|WebView|ScrollView|SurfaceView|TextureView|VideoView|'
                 r'FrameLayout|AVRootView|TXCloudVideoView|ViewLive|MessageListView)$')
SUBTYPES = {('TextView', t) for t in ('Button', 'EditText', 'CheckBox', 'RadioButton', 'CheckedTextView', 'Chronometer')}
SUBTYPES |= {('ImageView', 'ImageButton'), ('LinearLayout', 'RadioGroup')}


def read(p):
    with open(p, encoding='utf-8', errors='replace') as f:
        return f.read()


texts = {p: read(p) for p in SOURCES}
refs = {}  # type -> set(name)
for t in texts.values():
    for typ, name in REF.findall(t):
        if typ in ('style', 'styleable') or re.match(r'^[a-z0-9_]+$', name):
            refs.setdefault(typ, set()).add(name)
for p in ['src/main/AndroidManifest.xml'] + glob.glob(RES + '/*/*.xml'):
    for typ, name in re.findall(r'"@(drawable|mipmap|color|dimen|string|style|anim|xml)/(\w+)"', read(p)):
        refs.setdefault(typ, set()).add(name)


def existing_values():
    have = {}
    for p in glob.glob(RES + '/values*/*.xml'):
        for m in re.finditer(r'<(\w+)[^>]*\bname="([\w.]+)"(?:[^>]*\btype="(\w+)")?', read(p)):
            tag, name, typ = m.group(1), m.group(2), m.group(3)
            if tag == 'item':
                m2 = re.search(r'type="(\w+)"', m.group(0))
                tag = m2.group(1) if m2 else 'item'
            if tag == 'declare-styleable':
                tag = 'styleable'
            have.setdefault(tag, set()).add(name)
    return have


def color_for(name, alpha=255):
    h = int(hashlib.md5(name.encode()).hexdigest()[:8], 16)
    r, g, b = colorsys.hsv_to_rgb((h % 360) / 360.0, 0.45 + (h >> 9) % 40 / 100.0, 0.55 + (h >> 17) % 35 / 100.0)
    return int(r * 255), int(g * 255), int(b * 255)


NAMED = {'white': (255, 255, 255), 'black': (0, 0, 0), 'red': (220, 40, 40), 'green': (40, 170, 70),
         'blue': (40, 90, 220), 'gray': (136, 136, 136), 'grey': (136, 136, 136), 'yellow': (240, 200, 40),
         'orange': (245, 140, 30), 'pink': (240, 110, 160), 'purple': (140, 70, 200)}


def color_value(name):
    low = name.lower()
    if 'transparent' in low:
        return '#00000000'
    for k, v in NAMED.items():
        if k in low:
            return '#%02X%02X%02X' % v
    return '#%02X%02X%02X' % color_for(name)


def png(path, rgb, size=24):
    raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    with open(path, 'wb') as f:
        f.write(data)


def wav(path):
    rate, n = 8000, 800
    data = b'RIFF' + struct.pack('<I', 36 + n * 2) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate * 2, 2, 16) \
        + b'data' + struct.pack('<I', n * 2) + b'\0\0' * n
    with open(path, 'wb') as f:
        f.write(data)


def write_values(fname, tag, entries):
    """entries: list of (name, value or None). Appends to the file's existing entries."""
    path = os.path.join(RES, 'values', fname)
    body = read(path) if os.path.exists(path) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    add = ''
    for name, value in entries:
        if tag == 'id':
            add += '    <item type="id" name="%s"/>\n' % name
        elif tag == 'style':
            add += '    <style name="%s"%s>%s</style>\n' % (name, ' parent="%s"' % value[0] if value[0] else '', value[1])
        else:
            add += '    <%s name="%s">%s</%s>\n' % (tag, name, value, tag)
    if add:
        body = body.replace('</resources>', add + '</resources>')
        with open(path, 'w', encoding='utf-8') as f:
            f.write(body)


def style_value(name):
    low = name.lower()
    if 'anim' in low or low.startswith('top_show'):
        return (None, '<item name="android:windowEnterAnimation">@anim/scale_in</item>'
                      '<item name="android:windowExitAnimation">@anim/scale_out</item>')
    if 'activity' in low:
        return ('Theme.AppCompat.Light.NoActionBar', '')
    return ('Theme.AppCompat.Light.Dialog', '<item name="windowNoTitle">true</item>'
            '<item name="android:windowBackground">@android:color/transparent</item>')


def dimen_value(name):
    m = re.search(r'(\d+)', name)
    return '%sdp' % (int(m.group(1)) // 2 if name.startswith('x') else m.group(1)) if m else '16dp'


def anim_xml(name):
    low = name.lower()
    if 'right' in low or 'left' in low or 'bottom' in low:
        axis = 'Y' if 'bottom' in low else 'X'
        sign = '-' if 'left' in low else ''
        frm, to = ('0', sign + '100%') if ('out' in low or 'exit' in low) else (sign + '100%', '0')
        body = '<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300"\n' \
               '    android:from%sDelta="%s" android:to%sDelta="%s" />\n' % (axis, frm, axis, to)
    else:
        frm, to = ('1.0', '0.0') if 'out' in low else ('0.0', '1.0')
        body = '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300"\n' \
               '    android:fromAlpha="%s" android:toAlpha="%s" />\n' % (frm, to)
    return '<?xml version="1.0" encoding="utf-8"?>\n' + body


# ---- layouts --------------------------------------------------------------------------------------------
def imports_of(text):
    imp = {}
    for m in re.finditer(r'^import\s+([\w.]+)\.(\w+)\s*;', text, re.M):
        imp[m.group(2)] = m.group(1) + '.' + m.group(2)
    return imp


def resolve(simple, path, text):
    simple = simple.split('<')[0]
    if '.' in simple:
        return simple
    imp = imports_of(text)
    if simple in imp:
        return imp[simple]
    pkg = os.path.dirname(path)
    if os.path.exists(os.path.join(pkg, simple + '.java')):
        m = re.search(r'^package\s+([\w.]+)', text, re.M)
        return m.group(1) + '.' + simple if m else simple
    return simple  # android.widget / android.view by default


def lookups(path, text):
    out = {}
    def put(i, t):
        if t.endswith('LayoutParams'):  # a cast of the view's layout params, not of the view
            t = 'View'
        t = resolve(t, path, text)
        old = out.get(i)
        out[i] = better(old, t) if old else t
    for m in re.finditer(r'(?:findRequiredViewAsType|findOptionalViewAsType|castView)\(\s*\w+,\s*R\.id\.(\w+),[^;]*?([\w.]+)\.class', text):
        put(m.group(1), m.group(2))
    for m in re.finditer(r'(?:findRequiredView|findOptionalView)\(\s*\w+,\s*R\.id\.(\w+)', text):
        put(m.group(1), 'View')
    for m in re.finditer(r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()]*?(?:findViewById|\$|getView)\s*\(\s*R\.id\.(\w+)\s*\)', text):
        put(m.group(2), m.group(1))
    for m in re.finditer(r'\b([A-Z]\w*)(?:<[^>]*>)?\s+\w+\s*=\s*[\w.()]*?(?:findViewById|\$|getView)\s*\(\s*R\.id\.(\w+)\s*\)', text):
        put(m.group(2), m.group(1))
    for m in re.finditer(r'(?<![\w.])(\w+)\s*=\s*[\w.()]*?(?:findViewById|\$|getView)\s*\(\s*R\.id\.(\w+)\s*\)', text):
        f = re.search(r'\b([A-Z]\w*)(?:<[^>]*>)?\s+(?:\w+\s*,\s*)*%s\s*[;=,]' % re.escape(m.group(1)), text)
        put(m.group(2), f.group(1) if f else 'View')
    for m in re.finditer(r'(?:findViewById|\$|getView)\s*\(\s*R\.id\.(\w+)\s*\)', text):
        put(m.group(1), 'View')
    for m in re.finditer(r'\.(setText|setTextColor|setImageResource|setImageBitmap|setImageDrawable|setChecked|addOnClickListener|setVisible|setGone|setBackgroundRes|setOnClickListener)\s*\(\s*R\.id\.(\w+)', text):
        kind = m.group(1)
        put(m.group(2), 'TextView' if kind.startswith('setText') else 'ImageView' if kind.startswith('setImage')
            else 'CheckBox' if kind == 'setChecked' else 'View')
    return out


def parents(text):
    """var -> the layout (RelativeLayout or FrameLayout) whose LayoutParams the code gives that view."""
    kinds = {}
    for m in re.finditer(r'\((Relative|Frame)Layout\.LayoutParams\)\s*[\w.]*?(\w+)\s*\.\s*getLayoutParams\(\)', text):
        kinds[m.group(2)] = m.group(1) + 'Layout'
    for m in re.finditer(r'(\w+)\.setLayoutParams\(\s*(?:new\s+(Relative|Frame)Layout\.LayoutParams|(\w+)\s*\))', text):
        kind = m.group(2)
        if not kind and m.group(3):
            d = re.search(r'(Relative|Frame)Layout\.LayoutParams\s+%s\b' % re.escape(m.group(3)), text)
            kind = d.group(1) if d else None
        if kind:
            kinds[m.group(1)] = kind + 'Layout'
    return kinds


def var_ids(text):
    """var -> the id the code looks it up or binds it by."""
    return {m.group(1): m.group(2) for m in re.finditer(r'(?:target\.)?\b(\w+)\s*=\s*[^;=]*?R\.id\.(\w+)', text)}


def simple(t):
    return t.split('.')[-1]


def better(a, b):
    sa, sb = simple(a), simple(b)
    if sa in ('View', 'ViewGroup'):
        return b
    if sb in ('View', 'ViewGroup'):
        return a
    if (sa, sb) in SUBTYPES:
        return b
    return a


def tag_of(t):
    if '.' not in t:
        return t
    for p in WIDGET_PKGS:
        if t.startswith(p) and t.count('.') == 2:
            return simple(t)
    return t


def build_layouts():
    per_file_layouts, per_file_views, class_files, wraps = {}, {}, {}, {}
    for p, t in texts.items():
        if not p.endswith('.java'):
            continue
        base = re.sub(r'(_ViewBinding|_ViewBinder|\.\d+)\.java$', '.java', p)
        lay = set(n for typ, n in REF.findall(t) if typ == 'layout')
        per_file_layouts.setdefault(base, set()).update(lay)
        v = per_file_views.setdefault(base, {})
        for i, ty in lookups(p, t).items():
            v[i] = better(v[i], ty) if i in v else ty
        class_files[os.path.basename(base)[:-5]] = base
        wraps.setdefault(base, [{}, {}])[0].update(parents(t))
        wraps[base][1].update(var_ids(t))
    layouts = {}  # name -> (views, users)
    wrap_of = {}  # id in a layout -> RelativeLayout/FrameLayout that must hold it
    for base, lays in per_file_layouts.items():
        views = dict(per_file_views.get(base, {}))
        # view holders in other files that this file constructs, when they name no layout themselves
        for cls in set(re.findall(r'new\s+(\w+)\s*\(', texts.get(base, ''))):
            hb = class_files.get(cls)
            if hb and hb != base and not per_file_layouts.get(hb):
                for i, ty in per_file_views.get(hb, {}).items():
                    views[i] = better(views[i], ty) if i in views else ty
        for lay in lays:
            vv, users = layouts.setdefault(lay, ({}, set()))
            users.add(os.path.basename(base)[:-5])
            kinds, ids = wraps.get(base, [{}, {}])
            for var, kind in kinds.items():
                if var in ids:
                    wrap_of[(lay, ids[var])] = kind
            for i, ty in views.items():
                vv[i] = better(vv[i], ty) if i in vv else ty
    os.makedirs(RES + '/layout', exist_ok=True)
    for name in sorted(refs.get('layout', ())):
        path = '%s/layout/%s.xml' % (RES, name)
        if os.path.exists(path) and not read(path).startswith('<!-- Generated'):
            continue
        views, users = layouts.get(name, ({}, set()))
        body = GENERATED % ', '.join(sorted(users)) + '\n'
        body += '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n' \
                '    xmlns:app="http://schemas.android.com/apk/res-auto"\n' \
                '    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n' \
                '    android:orientation="vertical">\n'
        small, big = '', ''
        for i in sorted(views):
            extra = EASY_LIST if views[i].endswith('EasyRecyclerView') else ''
            large = BIG.search(simple(views[i])) is not None
            size = 'android:layout_width="match_parent" android:layout_height="0dp" android:layout_weight="1"' if large \
                else 'android:layout_width="wrap_content" android:layout_height="wrap_content"'
            view = '<%s android:id="@id/%s" %s%s />' % (tag_of(views[i]), i, size, extra)
            kind = wrap_of.get((name, i))
            if kind:  # the code gives this view its parent's LayoutParams
                view = '<%s %s>%s</%s>' % (kind, size, view.replace(size, 'android:layout_width="match_parent" '
                                                                  'android:layout_height="match_parent"' if large else size), kind)
            if large:
                big += '    %s\n' % view
            else:
                small += '        %s\n' % view
        if small:  # the small views side by side in one scrolling row above the lists and pages
            body += '    <HorizontalScrollView android:layout_width="match_parent" android:layout_height="48dp">\n' \
                    '    <LinearLayout android:layout_width="wrap_content" android:layout_height="wrap_content">\n' \
                    + small + '    </LinearLayout>\n    </HorizontalScrollView>\n'
        body += big
        body += '</LinearLayout>\n'
        with open(path, 'w', encoding='utf-8') as f:
            f.write(body)


def main():
    have = existing_values()
    os.makedirs(RES + '/values', exist_ok=True)
    write_values('ids.xml', 'id', [(n, None) for n in sorted(refs.get('id', ())) if n not in have.get('id', ())])
    write_values('colors.xml', 'color', [(n, color_value(n)) for n in sorted(refs.get('color', ())) if n not in have.get('color', ())])
    write_values('dimens.xml', 'dimen', [(n, dimen_value(n)) for n in sorted(refs.get('dimen', ())) if n not in have.get('dimen', ())])
    write_values('styles.xml', 'style', [(n, style_value(n)) for n in sorted(refs.get('style', ())) if n not in have.get('style', ())])
    for typ in ('drawable', 'mipmap'):
        os.makedirs('%s/%s' % (RES, typ), exist_ok=True)
        for n in sorted(refs.get(typ, ())):
            if not glob.glob('%s/%s*/%s.*' % (RES, typ, n)):
                png('%s/%s/%s.png' % (RES, typ, n), color_for(n))
    os.makedirs(RES + '/anim', exist_ok=True)
    for n in sorted(refs.get('anim', set()) | {'scale_in', 'scale_out'}):
        p = '%s/anim/%s.xml' % (RES, n)
        if not os.path.exists(p):
            with open(p, 'w') as f:
                f.write(anim_xml(n))
    os.makedirs(RES + '/raw', exist_ok=True)
    for n in sorted(refs.get('raw', ())):
        if not glob.glob('%s/raw/%s.*' % (RES, n)):
            wav('%s/raw/%s.wav' % (RES, n))
    build_layouts()


main()
