#!/usr/bin/env python3
"""Writes the resources the code refers to and that src/main/res lacks (run from the project root).

- res/values/ids.xml, colors.xml, dimens.xml, styles.xml: an entry for each R.id/color/dimen/style name used;
  entries already in another values file stay there.
- res/layout/NAME.xml: a layout for each R.layout name, holding the views that the classes which use it bind
  (ButterKnife *_ViewBinding) or look up (findViewById, holder.getView, $(...)), with the types they cast to (the
  root too), stacked one under another: lists and pages take the height left (in a page that scrolls, their
  content's), a container holds the views its id names (a clicked row or card container, its whole row), a view the
  code does not label gets a short word from its id, a background the code reads is a shape it can recolour.
  A layout that starts with the GENERATED comment is rewritten; any other layout file is left as it is.
- res/drawable/NAME.png and res/mipmap/NAME.png: a small solid placeholder, its colour taken from its name (a
  control's chosen state a middle tone, its resting state a light one, so that dark or white text reads on both).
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


def read(p):
    with open(p, encoding='utf-8', errors='replace') as f:
        return f.read()


texts = {p: read(p) for p in SOURCES}
refs = {}  # type -> set(name)
for t in texts.values():
    for typ, name in REF.findall(t):
        if typ in ('style', 'styleable') or re.match(r'^[a-z0-9_]+$', name):
            refs.setdefault(typ, set()).add(name)
code_refs = {typ: set(names) for typ, names in refs.items()}


def res_refs():
    """Adds the resources that the manifest and the resource files name."""
    for p in ['src/main/AndroidManifest.xml'] + glob.glob(RES + '/*/*.xml'):
        for typ, name in re.findall(r'"@(drawable|mipmap|color|dimen|string|style|anim|xml)/(\w+)"', read(p)):
            refs.setdefault(typ, set()).add(name)


res_refs()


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


def state_color(name):
    """A placeholder's colour: light for a control's resting state, dark for its chosen one, so that the text the
    code draws on each (dark, then white) stays readable."""
    low = name.lower()
    if re.search(r'unselect|uncheck|normal|false|_n$|_off$', low):
        return tuple(200 + c * 55 // 255 for c in color_for(name))
    if re.search(r'select|check|press|true|_s$|_on$', low):  # a middle tone: black and white text both read on it
        return mid_tone(color_for(name))
    return color_for(name)


def mid_tone(rgb):
    """The colour darkened or lightened to a relative luminance of 0.18, where both black and white text keep a
    contrast of 4.5:1."""
    lum = lambda c: sum(w * ((v / 255) / 12.92 if v <= 10 else (((v / 255) + 0.055) / 1.055) ** 2.4)
                        for w, v in zip((0.2126, 0.7152, 0.0722), c))
    lo, hi = 0.0, 2.0
    for _ in range(30):
        k = (lo + hi) / 2
        c = tuple(int(min(255, v * k)) if k <= 1 else int(v + (255 - v) * (k - 1)) for v in rgb)
        lo, hi = (k, hi) if lum(c) < 0.18 else (lo, k)
    return c


NAMED = {'white': (255, 255, 255), 'black': (0, 0, 0), 'red': (220, 40, 40), 'green': (40, 170, 70),
         'blue': (40, 90, 220), 'gray': (136, 136, 136), 'grey': (136, 136, 136), 'yellow': (240, 200, 40),
         'orange': (245, 140, 30), 'pink': (240, 110, 160), 'purple': (140, 70, 200)}


def color_value(name):
    """A colour's value from its name: the one it spells (text_ff333333), or that it names; a text colour dark, a
    background light and any other a middle tone, so that dark or white text reads on it."""
    low = name.lower()
    if 'transparent' in low:
        return '#00000000'
    m = re.search(r'(?:^|_)(?:ff)?([0-9a-f]{6})$', low)
    if m:
        return '#' + m.group(1).upper()
    for k, v in NAMED.items():
        if k in low:
            return '#%02X%02X%02X' % v
    if 'text' in low:
        return '#%02X%02X%02X' % tuple(c // 5 for c in color_for(name))
    if re.search(r'bg|back', low):
        return '#%02X%02X%02X' % state_color(name + '_normal')
    return '#%02X%02X%02X' % mid_tone(color_for(name))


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
TEXTS = {'TextView', 'Button', 'CheckBox', 'RadioButton', 'CheckedTextView', 'Chronometer', 'Switch', 'ToggleButton',
         'AppCompatTextView', 'AppCompatButton', 'AppCompatCheckBox', 'AppCompatRadioButton', 'SwitchCompat'}
EDITS = {'EditText', 'AppCompatEditText', 'AutoCompleteTextView'}
IMAGES = {'ImageView', 'ImageButton', 'AppCompatImageView'}
GROUPS = {'LinearLayout', 'RelativeLayout', 'FrameLayout', 'ViewGroup', 'RadioGroup', 'CardView', 'TableLayout',
          'ConstraintLayout', 'CoordinatorLayout', 'AppBarLayout', 'GridLayout'}
# lists and pages (pagers, web and video views, fragment frames) take the height left; a scroll view holds the page
LISTS = re.compile(r'(RecyclerView|ListView|GridView)$')
PAGES = re.compile(r'(ViewPager|WebView|SurfaceView|TextureView|VideoView|AVRootView|TXCloudVideoView|ViewLive|'
                   r'DrawerLayout|SwipeRefreshLayout)$')
SCROLLS = {'ScrollView', 'NestedScrollView'}
# the kind a view of a plain View type gets from its id's first word
PREFIX_TYPES = {'ll': 'LinearLayout', 'rl': 'LinearLayout', 'layout': 'LinearLayout', 'lin': 'LinearLayout',
                'fl': 'LinearLayout', 'tv': 'TextView', 'txt': 'TextView', 'btn': 'TextView', 'bt': 'TextView',
                'iv': 'ImageView', 'img': 'ImageView'}
# words of a container's id that name no part of the row: a container with only these holds the whole row or card
GENERIC = {'ll', 'rl', 'fl', 'lin', 'layout', 'item', 'view', 'root', 'content', 'all', 'allcontent', 'container',
           'main', 'card', 'parent', 'total', 'whole', 'bg', 'info'}
# the classes that android's widgets extend, and the app's own views' (qualified name -> the class it extends)
ANDROID_SUPERS = {'AppCompatImageView': 'ImageView', 'ImageButton': 'ImageView', 'AppCompatTextView': 'TextView',
                  'AppCompatEditText': 'EditText', 'EditText': 'TextView', 'AppCompatButton': 'Button',
                  'Button': 'TextView', 'CompoundButton': 'Button', 'CheckBox': 'CompoundButton',
                  'RadioButton': 'CompoundButton', 'AppCompatCheckBox': 'CheckBox', 'AppCompatRadioButton': 'RadioButton',
                  'RadioGroup': 'LinearLayout', 'CardView': 'FrameLayout', 'ScrollView': 'FrameLayout',
                  'NestedScrollView': 'FrameLayout', 'HorizontalScrollView': 'FrameLayout', 'LinearLayout': 'ViewGroup',
                  'RelativeLayout': 'ViewGroup', 'FrameLayout': 'ViewGroup', 'ViewGroup': 'View', 'TextView': 'View',
                  'ImageView': 'View'}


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


SUPERS, TEXT_ATTR = {}, set()  # TEXT_ATTR: the app's views that show their layout's android:text
for _p, _t in texts.items():
    _pkg = re.search(r'^package\s+([\w.]+)', _t, re.M)
    for _m in re.finditer(r'\bclass\s+(\w+)(?:\s*<[^{]*?>)?\s+extends\s+([\w.]+)', _t):
        _q = (_pkg.group(1) + '.' if _pkg else '') + _m.group(1)
        SUPERS.setdefault(_q, None)
        SUPERS[_q] = SUPERS[_q] or resolve(_m.group(2), _p, _t)
        if 'android.R.attr.text' in _t:
            TEXT_ATTR.add(_q)


def lookups(path, text, full=None):
    out = {}
    def put(i, t):
        if t.endswith('LayoutParams'):  # a cast of the view's layout params, not of the view
            t = 'View'
        t = resolve(t, path, full or text)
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


def uses(text):
    """What the code does to its views, by variable or (as '@id') by id: sets their text, clicks, fills them, reads
    their background; and the view types it casts layouts' roots to."""
    u = {'text': set(), 'click': set(), 'fill': set(), 'show': set(), 'hide': set(), 'toggle': set(), 'bgset': set(),
         'bg': {}, 'param': {}, 'root': {}, 'childcast': None}
    for m in re.finditer(r'\b(\w+)\s*\.\s*(?:setText|setHint|append)\s*\(', text):
        u['text'].add(m.group(1))
    for m in re.finditer(r'(?:setText|setHint)\s*\(\s*R\.id\.(\w+)|R\.id\.(\w+)\s*\)\s*\)\s*\.\s*(?:setText|setHint)\b', text):
        u['text'].add('@' + (m.group(1) or m.group(2)))
    for m in re.finditer(r'\b(\w+)\s*\.\s*setOnClickListener\s*\(', text):
        u['click'].add(m.group(1))
    for m in re.finditer(r'case\s+R\.id\.(\w+)\s*:|findRequiredView\(\s*\w+\s*,\s*R\.id\.(\w+)\s*,\s*"[^"]*method'
                         r'|(?:addOnClickListener|setOnClickListener)\s*\(\s*R\.id\.(\w+)'
                         r'|R\.id\.(\w+)\s*\)\s*\)?\s*\.\s*setOnClickListener', text):
        u['click'].add('@' + next(g for g in m.groups() if g))
    for m in re.finditer(r'@OnClick\(\s*\{?([^)]*)\)', text):
        u['click'].update('@' + i for i in re.findall(r'R\.id\.(\w+)', m.group(1)))
    for m in re.finditer(r'\b(\w+)\s*\.\s*setVisibility\s*\(\s*(?:View\s*\.\s*)?(VISIBLE|GONE|INVISIBLE)\s*\)', text):
        u['show' if m.group(2) == 'VISIBLE' else 'hide'].add(m.group(1))
    # a view the code shows or hides by a condition or a variable
    for m in re.finditer(r'\b(\w+)\s*\.\s*setVisibility\s*\(\s*(?!(?:View\s*\.\s*)?(?:VISIBLE|GONE|INVISIBLE)\s*\))', text):
        u['toggle'].add(m.group(1))
    for m in re.finditer(r'\.\s*(?:setVisible|setGone)\s*\(\s*R\.id\.(\w+)', text):
        u['toggle'].add('@' + m.group(1))
    for m in re.finditer(r'\b(\w+)\s*\.\s*setBackground(?:Resource|Drawable|Color)?\s*\(', text):
        u['bgset'].add(m.group(1))
    # tab titles the code draws white in either state, as over a picture
    u['white'] = len(re.findall(r'set(?:Normal|Selected)Color\s*\([^;]*?(?:R\.color\.white|Color\.WHITE)', text)) > 1
    for m in re.finditer(r'\b(\w+)\s*\.\s*(?:addView|removeAllViews)\s*\(', text):
        u['fill'].add(m.group(1))
    for m in re.finditer(r'\(\s*(Gradient|Animation)Drawable\s*\)\s*\(?\s*(?:\w+\s*\.\s*)*?(\w+)\s*\.\s*getBackground\s*\(', text):
        u['bg'][m.group(2)] = (m.group(1).lower(), m.start())
    for m in re.finditer(r'\b(\w+)\s*\.\s*getBackground\s*\(\s*\)\s*\.', text):
        u['bg'].setdefault(m.group(1), ('gradient', m.start()))
    for var, (kind, at) in list(u['bg'].items()):  # a method that reads its parameter's background
        u['bg'][var] = kind
        if param_of(text, var, at):
            u['param'][('bg',) + param_of(text, var, at)] = kind
    for m in re.finditer(r'\((Relative|Frame)Layout\.LayoutParams\)\s*(\w+)\s*\.\s*getLayoutParams\(\)', text):
        if param_of(text, m.group(2), m.start()):  # a method that gives its parameter its parent's LayoutParams
            u['param'][('wrap',) + param_of(text, m.group(2), m.start())] = m.group(1) + 'Layout'
    for m in re.finditer(r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()]*?inflate\s*\(\s*(?:\w+\s*,\s*)?R\.layout\.(\w+)', text):
        u['root'][m.group(2)] = m.group(1)
    m = re.search(r'\(\s*([A-Z]\w*)\s*\)\s*[\w.()]*?\.getChildAt\s*\(', text)
    if m:  # the rows of the file's lists are read back as this type
        u['childcast'] = m.group(1)
    return u


def param_of(text, var, at):
    """(method, index) when var, used at position at, is a parameter of the method around it."""
    for d in reversed(list(re.finditer(r'(\w+)\s*\(([^()]*)\)\s*(?:throws\s+[\w., ]+)?\{', text[:at]))):
        params = [x.split()[-1] for x in d.group(2).split(',') if x.strip()]
        if var in params and (len(params) > 1 or d.group(1) not in ('if', 'while', 'switch', 'for', 'catch')):
            return d.group(1), params.index(var)
    return None


def parents(text):
    """var -> the layout (RelativeLayout or FrameLayout) whose LayoutParams the code gives that view."""
    kinds = {}
    for m in re.finditer(r'\((Relative|Frame)Layout\.LayoutParams\)\s*[\w.]*?(\w+)\s*\.\s*getLayoutParams\(\)', text):
        kinds[m.group(2)] = m.group(1) + 'Layout'
    for m in re.finditer(r'\((Relative|Frame)Layout\.LayoutParams\)\s*\(?[\w.]*?(?:findViewById|\$)\s*\(\s*R\.id\.(\w+)\s*\)\s*\)?'
                         r'\s*\.\s*getLayoutParams\(\)', text):
        kinds['@' + m.group(2)] = m.group(1) + 'Layout'
    for m in re.finditer(r'(\w+)\.setLayoutParams\(\s*(?:new\s+(Relative|Frame)Layout\.LayoutParams|(\w+)\s*\))', text):
        kind = m.group(2)
        if not kind and m.group(3):  # the type of the nearest declaration before the call
            d = list(re.finditer(r'(\w+)\.LayoutParams\s+%s\b' % re.escape(m.group(3)), text[:m.start()]))
            kind = d[-1].group(1)[:-len('Layout')] if d and d[-1].group(1) in ('RelativeLayout', 'FrameLayout') else None
        if kind:
            kinds[m.group(1)] = kind + 'Layout'
    return kinds


def var_ids(text):
    """var -> the id the code looks it up or binds it by."""
    return {m.group(1): m.group(2) for m in re.finditer(r'(?:target\.)?\b(\w+)\s*=\s*[^;=]*?R\.id\.(\w+)', text)}


def simple(t):
    return t.split('.')[-1]


def chain(t):
    """The simple names of the type and the classes it extends."""
    out = [t]
    while len(out) < 12:
        nxt = SUPERS.get(out[-1]) or ANDROID_SUPERS.get(simple(out[-1]))
        if not nxt or nxt in out:
            break
        out.append(nxt)
    return [simple(x) for x in out]


def is_view(t):
    return any(x in ('View', 'ViewGroup') or category(x) != 'view' for x in chain(t))


def category(t):
    c = chain(t)
    s = set(c)
    if s & SCROLLS:
        return 'scroll'
    if any(LISTS.search(x) for x in c):
        return 'list'
    if any(PAGES.search(x) for x in c) or c[0] == 'FrameLayout':
        return 'page'
    if s & EDITS:
        return 'edit'
    if s & TEXTS:
        return 'text'
    if s & IMAGES:
        return 'image'
    if s & GROUPS or c[0].endswith('Layout'):
        return 'group'
    return 'view'


def better(a, b):
    """Of two types the code casts one view to, the one that extends the other."""
    return b if simple(a) in chain(b)[1:] else a


def tag_of(t):
    if '.' not in t:
        return t
    for p in WIDGET_PKGS:
        if t.startswith(p) and t.count('.') == 2:
            return simple(t)
    return t


def words(i):
    """The words of an id: split at '_' and capitals, the first word (the view's kind) left out."""
    w = [x.lower() for x in re.findall(r'[A-Z]?[a-z0-9]+|[A-Z]+(?![a-z])', re.sub(r'^m(?=[A-Z])', '', i))]
    return w[1:] if len(w) > 1 and w[0] in PREFIXES else w


PREFIXES = set(PREFIX_TYPES) | {'rel', 'ly', 'lay', 'et', 'cb', 'rb', 'civ', 'rv', 'rlv', 'lv', 'gv', 'vp', 'v', 'view',
                                'sv', 'osv', 'image', 'text', 'edit', 'ib', 'sb', 'pb', 'rg', 'cv', 'wv', 'sdv', 'ci', 'stv', 'dcb', 'btv', 'arb',
                                'rsv', 'tab'}


def masked(text):
    """The text with its comments, strings and characters blanked, so that braces can be counted."""
    return re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'', lambda m: ' ' * len(m.group(0)), text, flags=re.S)


def units(path, text):
    """(class name, text) of the file's classes: each class declared inside another that names a layout is a unit of
    its own, so that the views of a list row's holder go to the row's layout only; the file's class keeps the rest."""
    mask = masked(text)
    spans = []
    for m in re.finditer(r'\bclass\s+(\w+)[^{;]*\{', mask):
        depth, k = 0, m.end() - 1
        while k < len(mask):
            depth += {'{': 1, '}': -1}.get(mask[k], 0)
            if depth == 0:
                break
            k += 1
        spans.append((m.group(1), m.start(), k + 1))
    out, chars = [], list(text)
    for name, a, b in sorted(spans[1:], key=lambda s: s[2] - s[1]):
        body = ''.join(chars[a:b])
        if 'R.layout.' in body:
            out.append((name, body))
            chars[a:b] = ' ' * (b - a)
    top = spans[0][0] if spans else os.path.basename(path).split('.')[0]
    return [(top, ''.join(chars))] + [(top + '$' + name, body) for name, body in out]


def collect():
    """layout name -> what its classes do with it: views (id -> type, in the order the code names them), users,
    parents, texted, clicked, filled, backgrounds, root type and whether it is a list row (item)."""
    files, class_files, fulls = {}, {}, {}
    pieces = []
    for p, t in texts.items():
        if not p.endswith('.java'):
            continue
        m = re.match(r'(.*/)?([\w$]+?)(_ViewBinding|_ViewBinder)?(\.\d+)?\.java$', p)
        if m.group(3):  # a binder's views and clicks belong to the class it binds
            pieces.append((m.group(1) or '', m.group(2), p, t))
        else:
            for name, text in units(p, t):
                pieces.insert(0, (m.group(1) or '', name, p, text))
                fulls[p] = t
    for d, name, p, t in pieces:
        f = files.setdefault((d, name), {'layouts': set(), 'views': {}, 'pos': {}, 'kinds': {}, 'vars': {}, 'uses': [],
                                         'items': set(), 'screens': set(), 'path': p, 'text': '', 'name': name,
                                         'scoped': {}, 'passed': set(), 'rows': set(), 'footers': set()})
        if not p.endswith(('_ViewBinding.java', '_ViewBinder.java')):
            f['path'], f['text'] = p, f['text'] + t
        f['layouts'].update(n for typ, n in REF.findall(t) if typ == 'layout')
        for i, ty in lookups(p, t, fulls.get(p)).items():
            f['views'][i] = better(f['views'][i], ty) if i in f['views'] else ty
        for m in re.finditer(r'R\.id\.(\w+)', t):
            f['pos'].setdefault(m.group(1), m.start())
        f['kinds'].update(parents(t))
        f['vars'].update(var_ids(t))
        f['uses'].append(uses(t))
        f['items'].update(a or b for a, b in re.findall(r'super\(\s*\w+\s*,\s*R\.layout\.(\w+)|(?:Adapter\w*|super)\(\s*R\.layout\.(\w+)', t))
        f['screens'].update(re.findall(r'(?:(?<![\w.])(?:(?:super|this)\s*\.\s*)?setContentView\s*\(|\breturn)\s*R\.layout\.(\w+)', t))
        # views looked up in a view that a layout was inflated into belong to that layout alone
        made = [(m.start(), m.group(1) or m.group(3), m.group(2) or m.group(4)) for m in re.finditer(
            r'\b(\w+)\s*=\s*[^;=]*?inflate\s*\(\s*(?:\w+\s*,\s*)?R\.layout\.(\w+)'
            r'|\b(\w+)\s*\.\s*setContentView\s*\(\s*R\.layout\.(\w+)', t)]
        # a layout set into a view (a tab's title, a dialog) is a piece of a screen
        f['items'].update(re.findall(r'(?<!super)(?<!this)\s*\.\s*setContentView\s*\(\s*R\.layout\.(\w+)', t))
        for m in re.finditer(r'\b(\w+)\s*\.\s*findViewById\s*\(\s*R\.id\.(\w+)', t):
            lay = [l for at, var, l in made if var == m.group(1) and at < m.start()]
            if lay:
                f['scoped'].setdefault(lay[-1], set()).add(m.group(2))
        # a layout handed to a list or a base class (a row, a footer): the views the class reaches through a row's
        # holder (helper.getView(R.id.x), helper.setText(R.id.x, ...)) are that row's
        for c, l in re.findall(r'\b(\w+)\s*\(\s*R\.layout\.(\w+)', t):
            if c in ('setMore', 'setNoMore', 'setError'):  # a list's footer: none of the class's views
                f['items'].add(l)
                f['footers'].add(l)
            elif c not in ('inflate', 'setContentView'):
                f['passed'].add(l)
        f['rows'].update(re.findall(r'\w\s*\.\s*(?:getView|setText\w*|setImage\w*|setChecked|addOnClickListener|setVisible|'
                                    r'setGone|setBackground\w*|setOnClickListener)\s*\(\s*R\.id\.(\w+)', t))
        class_files.setdefault(name.split('$')[-1], (d, name))
        class_files.setdefault(name, (d, name))  # for new Outer.Inner(...)
    params = {k: v for f in files.values() for u in f['uses'] for k, v in u['param'].items()}
    methods = {m for _, m, _ in params}
    for f in files.values():  # the views handed to those methods
        for m in re.finditer(r'\b(\w+)\s*\(((?:[^()]|\([^()]*\))*)\)', f['text']):
            if m.group(1) in methods:
                for k, a in enumerate(re.split(r',(?![^()]*\))', m.group(2))):
                    var = a.split('.')[-1].strip()
                    if re.match(r'^[\w.\s]+$', a) and ('bg', m.group(1), k) in params:
                        f['uses'][0]['bg'][var] = params[('bg', m.group(1), k)]
                    if re.match(r'^[\w.\s]+$', a) and ('wrap', m.group(1), k) in params:
                        f['kinds'][var] = params[('wrap', m.group(1), k)]
    for key, f in files.items():  # what the code does, by id; also to the fields of the holders it makes
        holders = [files[class_files[c]] for c in set(constructed(f['text'])) if c in class_files]
        for g in [f] + [h for h in holders if h is not f]:
            ids = lambda names: {n[1:] if n[0] == '@' else g['vars'].get(n) for n in names} - {None}
            got = lambda kind: ids(set().union(*(u[kind] for u in f['uses'])))
            for kind in ('text', 'click', 'fill', 'bgset'):
                g.setdefault(kind + '_ids', set()).update(got(kind))
            # a view that the code shows and never hides was hidden until then
            g.setdefault('show_ids', set()).update(got('show') - got('hide'))
            g.setdefault('shown_ids', set()).update(got('show') | got('toggle'))
            g.setdefault('bg_ids', {}).update({g['vars'][v]: k for u in f['uses'] for v, k in u['bg'].items() if v in g['vars']})
            g['white'] = g.get('white') or any(u['white'] for u in f['uses'])
    for key, f in files.items():
        full = fulls.get(f['path'], f['text'])
        f['roots'] = {l: resolve(ty, f['path'], full) for u in f['uses'] for l, ty in u['root'].items()
                      if is_view(resolve(ty, f['path'], full))}
        for u in f['uses']:  # the rows of the file's lists, read back as this type
            for g in files.values():
                if u['childcast'] and g['path'] == f['path']:
                    for l in g['items']:
                        g['roots'].setdefault(l, resolve(u['childcast'], f['path'], full))
    layouts = {}
    for key, f in files.items():
        holders = []  # view holders in other files that this class constructs, when they name no layout themselves
        for cls in sorted(set(constructed(f['text']))):
            hb = class_files.get(cls)
            if hb and hb != key and not files[hb]['layouts']:
                holders.append(files[hb])
        # list adapters made here with a row layout: the views they reach through a row's holder are that row's
        adapters = {l: files[class_files[c]] for c, l in constructed(f['text'], r'\s*R\.layout\.(\w+)')
                    if c in class_files}
        apart = set(f['scoped']) if set(f['layouts']) - set(f['scoped']) else set()
        mains = set(f['layouts']) - apart - f['passed'] - f['footers']
        rest = set(f['views']) - set().union(*(f['scoped'][l] for l in apart))
        # a screen class that extends another screen class: the views its parent binds are looked up in its screen too
        supers, g = [], f
        while '$' not in g['name'] and len(supers) < 4:
            m = re.search(r'\bclass\s+%s\b[^{]*?\bextends\s+(\w+)' % re.escape(g['name']), g['text'])
            g = files.get(class_files.get(m.group(1))) if m else None
            if not g or g is f or not g['layouts'] or not g['views']:
                break
            supers.append(g)
        for lay in f['layouts']:
            own = f['scoped'][lay] if lay in apart else set() if lay in f['footers'] else rest if not mains else \
                rest - (f['rows'] if f['passed'] - mains else set()) if lay in mains else f['rows']
            parts = [(f, own)] + ([(h, None) for h in holders] if lay not in apart | f['footers'] else []) + \
                ([(adapters[lay], adapters[lay]['rows'])] if lay in adapters and adapters[lay] is not f else []) + \
                ([(g, main_views(g)) for g in supers] if lay in f['screens'] else [])
            L = layouts.setdefault(lay, new_layout())
            L['users'].add(f['name'])
            L['item'] |= lay in f['items'] or f['name'].endswith(('Adapter', 'Holder'))
            L['screen'] |= lay in f['screens']
            L['root'] = L['root'] or f['roots'].get(lay)
            for k, (part, ids) in enumerate(parts):
                for i, ty in part['views'].items():
                    if ids is not None and i not in ids:
                        continue
                    L['views'][i] = better(L['views'][i], ty) if i in L['views'] else ty
                    L['order'].setdefault(i, (len(L['users']), k, part['pos'].get(i, 0)))
                for var, kind in part['kinds'].items():
                    if var in part['vars'] or var[0] == '@':
                        L['wrap'][var[1:] if var[0] == '@' else part['vars'][var]] = kind
                L['text'] |= part['text_ids']
                L['click'] |= part['click_ids']
                L['fill'] |= part['fill_ids']
                L['show'] |= part['show_ids']
                L['shown'] |= part['shown_ids']
                L['bgset'] |= part['bgset_ids']
                L['white'] = L['white'] or part['white']
                L['bg'].update(part['bg_ids'])
    return layouts


def new_layout():
    """What is known of a layout before its users are read: no views, no users, nothing done to them."""
    return {'views': {}, 'order': {}, 'users': set(), 'wrap': {}, 'text': set(), 'click': set(), 'fill': set(),
            'show': set(), 'shown': set(), 'bgset': set(), 'bg': {}, 'root': None, 'item': False, 'screen': False,
            'white': False}


def constructed(text, args=''):
    """The classes the text constructs, an inner one named as Outer$Inner (new Outer.Inner(...)); with args, the
    (class, group) of each construction whose arguments start so."""
    out = []
    for m in re.finditer(r'new\s+(?:(\w+)\.)?(\w+)\s*\(' + args, text):
        c = m.group(1) + '$' + m.group(2) if m.group(1) else m.group(2)
        out.append((c, m.group(3)) if args else c)
    return out


def main_views(f):
    """The views a class binds in its own screen's layout (not in its rows, footers or the views it inflates)."""
    apart = set(f['scoped']) if set(f['layouts']) - set(f['scoped']) else set()
    mains = set(f['layouts']) - apart - f['passed'] - f['footers']
    rest = set(f['views']) - set().union(*(f['scoped'][l] for l in apart))
    return rest - (f['rows'] if f['passed'] - mains else set()) if mains else rest


def first_word(i):
    return re.findall(r'[A-Za-z][a-z0-9]*', i)[0].lower()


def matches(key, ws):
    return all(any(w == k or (len(k) > 2 and w.startswith(k)) or (len(w) > 3 and k.startswith(w)) for w in ws) for k in key)


def render(name, L):
    """The layout's plainest working form: its views stacked one under another; lists and pages in the room left
    under the small views (which scroll in their part of the screen), or in a page that scrolls; containers around
    the views their ids name, a clicked row or card container around its row; labels where the code sets no text;
    backgrounds that the code reads."""
    views = dict(L['views'])
    if any(t.endswith('EasyRecyclerView') for t in views.values()):  # its empty and error views hold these
        for i in EASY_IDS:
            views.pop(i, None)
    for i, t in views.items():
        if simple(t) == 'View' and first_word(i) in PREFIX_TYPES:
            views[i] = PREFIX_TYPES[first_word(i)]
    cat = {i: category(t) for i, t in views.items()}
    order = sorted(views, key=lambda i: (L['order'].get(i, (9, 9, 0)), i))
    root = L['root']
    if root and category(root) not in ('group', 'view'):  # the code casts the root to a single view
        return '<%s xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent" ' \
               'android:layout_height="wrap_content" />\n' % tag_of(root)
    item = (L['item'] or name.startswith('item')) and not L['screen'] or root  # a piece the code adds to a screen
    # containers: around the views their ids name; a clicked row or card container around the rest
    labelled = {g for g in views if g in L['click'] and g not in L['fill'] and (cat[g] == 'group' or views[g] in TEXT_ATTR)}
    groups = [g for g in order if cat[g] == 'group' and g not in L['fill'] and views[g] not in TEXT_ATTR]
    key = {g: [w for w in words(g) if w not in GENERIC] for g in order}
    owner = {}
    for v in order:
        fits = [g for g in groups if g != v and key[g] and matches(key[g], words(v))
                and (cat[v] != 'group' or len(key[v]) > len(key[g]))]
        if fits and cat[v] != 'scroll':
            owner[v] = max(fits, key=lambda g: len(key[g]))
    cards = [g for g in groups if not key[g] and (g in L['click'] or g in L['bgset']) and g not in owner]
    members = {g: [v for v in order if owner.get(v) == g] for g in groups}
    top = [v for v in order if v not in owner and cat[v] != 'scroll']
    if cards:
        members[cards[0]] = [v for v in top if v != cards[0]]
        top = [cards[0]]
    scrolls = [v for v in order if cat[v] == 'scroll']

    def big(v):
        return cat[v] in ('list', 'page') or any(big(m) for m in members.get(v, ()))

    def height(v):  # a rough height in dp of a small view
        return 0 if v in L['show'] else sum(map(height, members.get(v, ()))) + (48 if v in labelled else 0) if \
            cat[v] == 'group' or v in members else {'edit': 48, 'text': 24, 'image': 24}.get(cat[v], 0)

    def emit(v, weight):
        """A view, with the views it holds; weight: its share of its parent's height, or None."""
        t, c = views[v], cat[v]
        if weight:
            h = '"0dp" android:layout_weight="%s"' % weight
        elif c in ('list', 'page'):
            h = '"wrap_content"' if 'RecyclerView' in chain(t) else '"%ddp"' % (200 if item else 400)
        elif INDICATOR.search(t):  # a row of tabs fills the height it is given
            h = '"48dp"'
        else:
            h = '"wrap_content"'
        wide = c in ('list', 'page', 'group', 'scroll') or v in members or v in labelled
        size = 'android:layout_width="%s" android:layout_height=%s' % ('match_parent' if wide else 'wrap_content', h)
        attrs = 'android:id="@id/%s" %s' % (v, size)
        if t.endswith('EasyRecyclerView'):
            attrs += EASY_LIST
        if v in L['show']:  # hidden until the code shows it
            attrs += ' android:visibility="gone"'
        if v in L['bg']:
            attrs += ' android:background="@drawable/%s"' % bg_name(v)
        elif 'MagicIndicator' in chain(t) and L['white']:  # tab titles the code draws white
            attrs += ' android:background="#666666"'
        word = label(v)
        if word and (c in ('text', 'edit') or views[v] in TEXT_ATTR) and worded(v):
            # a label, or a hint for the empty text of a clicked view until the code sets one
            attrs += ' android:%s="%s"' % ('hint' if c == 'edit' or v in L['text'] else 'text', word)
        inner = members.get(v) or []
        if inner or (v in labelled and views[v] not in TEXT_ATTR):
            vertical = 'LinearLayout' in chain(t) and 'RadioGroup' not in chain(t)
            if vertical:
                attrs += ' android:orientation="vertical"'
            body = stack(inner, weight and 1)
            if word and v in labelled and views[v] not in TEXT_ATTR and not any(map(shows_word, inner)) \
                    and not any(map(filled, inner)):
                # a clicked row that shows no word of its own, nor a text the code fills
                body = '<TextView android:layout_width="wrap_content" android:layout_height="wrap_content" ' \
                       'android:padding="8dp" android:text="%s" />\n' % word + body
            if inner and not vertical:
                body = box('LinearLayout', 'android:layout_width="match_parent" android:layout_height="%s"%s' % (
                    'match_parent' if weight else 'wrap_content', ' android:orientation="vertical"'), body)
            out = box(tag_of(t), attrs, body)
        else:
            out = '<%s %s />\n' % (tag_of(t), attrs)
        kind = L['wrap'].get(v)
        if kind:  # the code gives this view its parent's LayoutParams
            if weight:
                out = out.replace(size, 'android:layout_width="match_parent" android:layout_height="match_parent"', 1)
            out = box(kind, size, out)
        return out

    def shows_word(v):  # whether a view shows a word before the code sets any
        return v in labelled and label(v) or cat[v] in ('text', 'edit') and label(v) and worded(v) or \
            any(map(shows_word, members.get(v, ())))

    def filled(v):  # whether the code sets a text in the view or in one it holds
        return v in L['text'] or any(map(filled, members.get(v, ())))

    def worded(v):  # a view that gets a word: a field, button or clicked view, or one the code shows and does not fill
        return v in L['click'] or v not in L['text'] and (cat[v] == 'edit' or v in L['shown'] or 'Button' in chain(views[v]))

    def stack(vs, weighted):
        """Views one under another; when weighted, the lists and pages share the height left under the others."""
        return ''.join(emit(v, None) for v in vs if not (weighted and big(v))) + \
            ''.join(emit(v, 1) for v in vs if weighted and big(v))

    small = [v for v in top if not big(v)]
    large = [v for v in top if big(v)]
    height_of = 'wrap_content' if item else 'match_parent'
    vertical = ' android:orientation="vertical"'
    if item or scrolls or not large:  # a list row, or a page that scrolls
        tag, attrs, body = 'LinearLayout', vertical, ''.join(emit(v, None) for v in small + large)
        body += ''.join('<%s android:id="@id/%s" android:layout_width="match_parent" android:layout_height="wrap_content" '
                        '/>\n' % (tag_of(views[v]), v) for v in scrolls[1:])  # a further scroll view, empty
        sv = scrolls[0] if scrolls else None
        if not item or sv:  # a page, or a row, that scrolls: its views in the scroll view
            body = box('LinearLayout', 'android:layout_width="match_parent" android:layout_height="wrap_content"' +
                       vertical, body)
        if not item:
            tag, attrs = tag_of(views[sv]) if sv else 'ScrollView', ' android:id="@id/%s"' % sv if sv else ''
        elif sv:
            body = box(tag_of(views[sv]), 'android:id="@id/%s" android:layout_width="match_parent" '
                       'android:layout_height="wrap_content"' % sv, body)
    else:  # the lists and pages share the height left under the small views, which scroll in half of it at most
        tag, attrs, body = 'LinearLayout', vertical, ''
        if small:
            body = box('ScrollView', 'android:layout_width="match_parent" android:layout_height=%s' % (
                '"0dp" android:layout_weight="1"' if sum(map(height, small)) > SCREEN // 2 else '"wrap_content"'),
                box('LinearLayout', 'android:layout_width="match_parent" android:layout_height="wrap_content"' +
                    vertical, ''.join(emit(v, None) for v in small)))
        body += ''.join(emit(v, 1) for v in large)
    size = 'android:layout_width="match_parent" android:layout_height="%s"' % height_of
    if root and tag == 'LinearLayout' and 'LinearLayout' in chain(root):
        tag = tag_of(root)
    elif root:
        tag, attrs, body = tag_of(root), '', box(tag, size + attrs, body)
    return box(tag, 'xmlns:android="http://schemas.android.com/apk/res/android" '
                    'xmlns:app="http://schemas.android.com/apk/res-auto"\n    ' + size + attrs, body)


def box(tag, attrs, body):
    """An element holding the given lines, one level in."""
    return '<%s %s>\n%s</%s>\n' % (tag, attrs, re.sub(r'(?m)^(?=.)', '    ', body), tag)


INDICATOR = re.compile(r'(Indicator|TabLayout)$')
SCREEN = 470  # the height in dp of a small phone's screen


def bg_name(v):
    return 'shape_' + v.lower()


def label(v):
    """A short word for a view the code does not label, from the known words inside its id's words."""
    out = []
    for w in words(v):
        k = 0
        while k < len(w):
            e = next((e for e in range(len(w), k, -1) if w[k:e] in LABELS and (e - k > 2 or (k == 0 and e == len(w)))), 0)
            if e and LABELS[w[k:e]] not in out:
                out.append(LABELS[w[k:e]])
            k = e or k + 1
    return ''.join(out[:3])


# short words for the rows, tabs and buttons that the code does not label, by the words (English or pinyin) of their ids
LABELS = {
    'about': '关于', 'accept': '接受', 'account': '账号', 'accountsecurity': '账号安全', 'activity': '活动', 'add': '添加',
    'admin': '管理员', 'affirm': '确认', 'again': '再来', 'age': '年龄', 'agree': '同意', 'agreement': '协议',
    'album': '相册', 'ali': '支付宝', 'alipay': '支付宝', 'all': '全部', 'anchor': '主播', 'app': '应用', 'area': '地区',
    'assess': '评价', 'attention': '关注', 'audio': '语音', 'auth': '认证', 'authcode': '验证码', 'auto': '自动',
    'award': '奖励', 'back': '返回', 'base': '基本', 'beauty': '美颜', 'before': '之前', 'begin': '开始',
    'bind': '绑定', 'birthday': '生日', 'blind': '相亲', 'bored': '无聊', 'box': '宝箱', 'boy': '男生', 'brick': '砖石',
    'button': '按钮', 'buy': '购买', 'cache': '缓存', 'call': '通话', 'camear': '相机', 'camera': '相机',
    'cancel': '取消', 'cancle': '取消', 'car': '座驾', 'card': '卡片', 'change': '更换', 'charge': '充值',
    'charm': '魅力', 'chat': '聊天', 'chatting': '聊天', 'check': '查看', 'choose': '选择', 'circle': '朋友圈',
    'city': '城市', 'clean': '清除', 'clear': '清空', 'click': '点击', 'close': '关闭', 'code': '验证码',
    'commit': '提交', 'confirm': '确认', 'contribution': '贡献', 'copy': '复制', 'count': '数量', 'countrycode': '区号',
    'coupon': '优惠券', 'cover': '封面', 'dao': '导', 'data': '资料', 'date': '约会', 'dating': '约会',
    'deblock': '解锁', 'del': '删除', 'delete': '删除', 'denial': '拒绝', 'desc': '说明', 'describe': '描述',
    'destory': '注销', 'discount': '折扣', 'discuss': '评论', 'divorced': '离异', 'done': '完成', 'down': '下',
    'drop': '掉落', 'edit': '编辑', 'editdata': '编辑资料', 'effect': '特效', 'emoji': '表情', 'emoticon': '表情',
    'emotion': '情感', 'empty': '暂无', 'end': '结束', 'envelopes': '红包', 'error': '出错', 'evaluate': '评价',
    'evaluation': '评价', 'examine': '审核', 'exchange': '兑换', 'exit': '退出', 'expiry': '到期', 'face': '人脸',
    'fans': '粉丝', 'force': '实力',
    'feel': '感受', 'find': '找回', 'first': '首', 'follow': '关注', 'font': '正面', 'forbidden': '禁止',
    'forget': '忘记', 'friend': '好友', 'fuhao': '富豪', 'gift': '礼物', 'gifts': '礼物', 'girl': '女生', 'golive': '开播',
    'goto': '前往', 'greet': '打招呼', 'guard': '守护', 'guide': '引导', 'head': '头像', 'heart': '心动', 'height': '身高',
    'hello': '打招呼', 'hellow': '打招呼', 'help': '帮助', 'hi': '打招呼', 'hide': '隐藏', 'hint': '提示',
    'history': '历史', 'home': '首页', 'hongniang': '红娘', 'honors': '荣誉', 'host': '主持', 'hot': '热门',
    'hour': '小时', 'hudong': '互动', 'id': '账号', 'identity': '身份', 'income': '收入', 'info': '资料', 'interest': '兴趣',
    'into': '进入', 'intro': '介绍', 'introduce': '介绍', 'invate': '邀请', 'invite': '邀请', 'iknow': '知道了',
    'issue': '发布', 'jubao': '举报', 'join': '加入', 'joke': '笑话', 'kefu': '客服', 'kicking': '踢出', 'label': '标签',
    'lady': '女神', 'laji': '垃圾', 'leave': '离开', 'level': '等级', 'like': '喜欢', 'line': '连线', 'link': '连麦',
    'list': '列表', 'live': '直播', 'living': '直播中', 'local': '本地', 'locate': '定位', 'location': '定位',
    'lock': '锁定', 'login': '登录', 'longpress': '长按', 'love': '爱心', 'luck': '幸运', 'main': '主页', 'make': '制作',
    'man': '男士', 'manager': '管理', 'mark': '标记', 'married': '已婚', 'marry': '婚恋', 'match': '匹配',
    'matchmaker': '红娘', 'medal': '勋章', 'meiyan': '美颜', 'memo': '签名', 'men': '男', 'menu': '菜单',
    'message': '消息', 'mic': '麦位', 'mine': '我的', 'money': '金额', 'monthly': '月', 'more': '更多', 'mounts': '座驾',
    'move': '移动', 'msg': '消息', 'my': '我的', 'name': '名字', 'narrow': '缩小', 'new': '新', 'next': '下一步',
    'nickname': '昵称', 'no': '否', 'none': '无', 'normal': '普通', 'notice': '通知', 'num': '数量', 'number': '号码',
    'oauth': '授权', 'ok': '确定', 'online': '在线', 'only': '仅', 'open': '开启', 'other': '其他', 'page': '页',
    'pay': '支付', 'permission': '权限', 'personal': '个人', 'phone': '手机', 'pho': '照片', 'photo': '照片',
    'pic': '图片', 'pk': 'PK', 'play': '播放', 'plus': '加', 'point': '积分', 'policy': '政策', 'positive': '确定',
    'negative': '取消', 'price': '价格', 'private': '私密', 'privacy': '隐私', 'privilege': '特权', 'product': '商品',
    'progress': '进度', 'publish': '发布', 'punishing': '惩罚', 'pwd': '密码', 'qita': '其他', 'qq': 'QQ',
    'qzone': 'QQ空间', 'quick': '快捷', 'rank': '排行', 'rate': '比率', 'real': '真人', 'receive': '收到',
    'recommand': '推荐', 'record': '录制', 'records': '记录', 'recv': '收到', 'reduce': '减少', 'refre': '刷新',
    'reject': '拒绝', 'relation': '关系', 'relieve': '解除', 'reloading': '重新加载', 'reply': '回复', 'report': '举报',
    'req': '请求', 'request': '请求', 'reset': '重置', 'response': '回复', 'result': '结果', 'revoke': '撤回',
    'rich': '富豪', 'rob': '抢', 'room': '房间', 'rush': '冲榜', 'saorao': '骚扰', 'save': '保存',
    'search': '搜索', 'security': '安全', 'see': '查看', 'select': '选择', 'send': '发送', 'server': '服务',
    'session': '会话', 'set': '设置', 'setting': '设置', 'sex': '性别', 'share': '分享', 'shanchu': '删除',
    'shortvideo': '小视频', 'sign': '签到', 'signature': '签名', 'single': '单身', 'skip': '跳过', 'sound': '语音',
    'space': '空间', 'spinsterhood': '未婚', 'start': '开始', 'state': '状态', 'status': '状态', 'step': '步骤',
    'stop': '停止', 'study': '学历', 'submit': '提交', 'sure': '确定', 'switch': '切换', 'system': '系统',
    'take': '拍', 'talk': '聊', 'task': '任务', 'text': '文字', 'theme': '主题', 'time': '时间', 'tips': '提示',
    'title': '标题', 'top': '置顶', 'total': '总', 'tousu': '投诉', 'trend': '动态', 'trends': '动态', 'turn': '抽',
    'type': '类型', 'understand': '了解', 'unread': '未读', 'unreader': '未读', 'update': '更新', 'updata': '更新',
    'user': '用户', 'userinfo': '资料', 'verify': '认证', 'version': '版本', 'video': '视频', 'vip': '会员',
    'visit': '访客', 'voice': '语音', 'warning': '警告', 'wear': '佩戴', 'wechat': '微信', 'weixin': '微信',
    'wish': '心愿', 'wishlist': '心愿单', 'women': '女', 'work': '职业', 'wx': '微信', 'xiaomishu': '小秘书',
    'yes': '是', 'bindqq': '绑定QQ', 'findbyqq': 'QQ找回', 'findbywx': '微信找回', 'findbyphone': '手机找回', 'kaitong': '开通',
    'xufei': '续费', 'lianxi': '联系', 'get': '获取', 'pre': '上一个', 'certified': '已认证', 'reference': '参考', 'reson': '原因',
    'reason': '原因', 'wxxiaochengxupay': '小程序支付', 'yin': '引', 'young': '青少年', 'youngmode': '青少年模式', 'zhifubao': '支付宝', 'yinhangka': '银行卡',
    'accountsafe': '账号安全', 'phonenumber': '手机号', 'helper': '帮助', 'publishtrends': '发动态', 'blacklist': '黑名单',
    'addphone': '添加照片',
}


EASY_IDS = {i for n in ('empty', 'error', 'progress') if os.path.exists('%s/layout/view_list_%s.xml' % (RES, n))
            for i in re.findall(r'@\+id/(\w+)', read('%s/layout/view_list_%s.xml' % (RES, n)))}


def build_layouts():
    layouts = collect()
    os.makedirs(RES + '/layout', exist_ok=True)
    for name in sorted(refs.get('layout', ())):
        path = '%s/layout/%s.xml' % (RES, name)
        if os.path.exists(path) and not read(path).startswith('<!-- Generated'):
            continue
        L = layouts.get(name) or new_layout()
        with open(path, 'w', encoding='utf-8') as f:
            f.write(GENERATED % ', '.join(sorted(L['users'])) + '\n' + render(name, L))
        for v, kind in L['bg'].items():
            if v in L['views']:
                d = '%s/drawable/%s.xml' % (RES, bg_name(v))
                if not os.path.exists(d):
                    with open(d, 'w') as f:
                        f.write(drawable_xml(v, kind))


def drawable_xml(v, kind):
    """A shape the code can recolour, or two frames for the code to animate, in light colours under dark text."""
    shape = '<shape xmlns:android="http://schemas.android.com/apk/res/android"><solid android:color="#%02X%02X%02X" />' \
            '<corners android:radius="4dp" /><size android:width="24dp" android:height="24dp" /></shape>'
    light = lambda n: state_color(n + '_normal')
    if kind == 'animation':
        return '<?xml version="1.0" encoding="utf-8"?>\n<animation-list xmlns:android="http://schemas.android.com/apk/res/' \
               'android">\n    <item android:duration="300">%s</item>\n    <item android:duration="300">%s</item>\n' \
               '</animation-list>\n' % (shape % light(v), shape % color_for(v))
    return '<?xml version="1.0" encoding="utf-8"?>\n' + shape % light(v) + '\n'
def main():
    build_layouts()
    refs.clear()  # what the code and the resources, layouts now included, name
    refs.update({typ: set(names) for typ, names in code_refs.items()})
    res_refs()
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
                png('%s/%s/%s.png' % (RES, typ, n), state_color(n))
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


main()
