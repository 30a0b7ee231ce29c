#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml: every resource defined under src/main/res whose
name a committed R.java holds is pinned to that value; every id the resources or the code name and a
committed R.java holds is declared (aapt v1 wants pinned ids declared). Run from the project root after
adding resources."""
import glob, os, re

pins = {}
for path in glob.glob('src/main/java/**/R.java', recursive=True):
    kind = None
    for line in open(path):
        m = re.search(r'class (\w+)', line)
        if m and m.group(1) != 'R':
            kind = m.group(1)
        m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and kind not in (None, 'styleable'):
            pins[(kind, m.group(1))] = int(m.group(2), 0)

defined, ids = set(), set()
for path in glob.glob('src/main/res/*/*.xml') + glob.glob('src/main/res/*/*.png'):
    folder, name = os.path.basename(os.path.dirname(path)).split('-')[0], os.path.basename(path)
    if name in ('public.xml', 'ids.xml'):
        continue
    text = open(path, encoding='latin-1').read() if path.endswith('.xml') else ''
    ids.update(re.findall(r'@\+?id/(\w+)', text))
    if folder != 'values':
        defined.add((folder, name.split('.')[0]))
        continue
    for tag, res in re.findall(r'<(string|color|dimen|style|plurals|string-array|array|attr|bool|integer)\s[^>]*?name="([^"]+)"', text):
        kind = {'string-array': 'array'}.get(tag, tag)
        if not res.startswith('android:'):
            defined.add((kind, res))
    ids.update(re.findall(r'<item\s+type="id"\s+name="(\w+)"', text))
    # an enum or flag value of an attr is an id too
    ids.update(re.findall(r'<(?:enum|flag)\s+name="(\w+)"', text))

# ids the code sets on views it makes itself
for path in glob.glob('src/main/java/**/*.kt', recursive=True) + glob.glob('src/main/java/**/*.java', recursive=True):
    if not path.endswith('R.java'):
        ids.update(re.findall(r'R\.id\.(\w+)', open(path, encoding='utf-8').read()))

ids = sorted(i for i in ids if ('id', i) in pins)
rows = sorted([(k, n) for k, n in defined if (k, n.replace('.', '_')) in pins] + [('id', i) for i in ids])
with open('src/main/res/values/public.xml', 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- The values of the committed R.java files. -->\n<resources>\n')
    for kind, name in rows:
        out.write(f'    <public type="{kind}" name="{name}" id="0x{pins[(kind, name.replace(".", "_"))]:08x}"/>\n')
    out.write('</resources>\n')
with open('src/main/res/values/ids.xml', 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in ids:
        out.write(f'    <item type="id" name="{i}"/>\n')
    out.write('</resources>\n')
