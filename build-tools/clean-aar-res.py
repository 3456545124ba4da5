#!/usr/bin/env python3
"""Copy library (AAR) res dirs into OUT_DIR/<n>/res, cleaned so that Debian's aapt v1 accepts them.

usage: clean-aar-res.py OUT_DIR RES_DIR...

Give the RES_DIRs consumer-first: each library before the libraries it depends on (aapt takes
the first -S that defines a resource). Prints the matching "-S OUT_DIR/<n>/res" arguments.
What is cleaned (aapt v1 knows API 30 and the old resource syntax only):
- res dirs for API 31+ (-v31 ...) are dropped;
- <macro> resources are dropped and every @macro/x reference is replaced by the macro's value;
- <id name="x"/> becomes <item type="id" name="x"/>;
- <dimen>30%</dimen> becomes <item type="dimen" format="fraction">30%</item>;
- android:lStar (API 31) is dropped from attributes and styles; in a styleable it becomes an own
  attr android_lStar, so that R keeps the field <Styleable>_android_lStar that androidx.core reads;
- inside <declare-styleable>, an android: attr loses its format and appears only once;
- in layouts, @id/x references become @+id/x (aapt v1 rejects forward references);
- attrs that a styleable names but no library defines get a definition (constraintlayout's
  flow_horizontalSeparator and flow_verticalSeparator).
"""
import os
import re
import shutil
import sys
import xml.etree.ElementTree as ET

MAX_API = 30
ANDROID_NEW_ATTRS = {'android:lStar': 'float'}  # name -> format
for prefix, uri in (('android', 'http://schemas.android.com/apk/res/android'),
                    ('app', 'http://schemas.android.com/apk/res-auto'),
                    ('tools', 'http://schemas.android.com/tools'),
                    ('xliff', 'urn:oasis:names:tc:xliff:document:1.2')):
    ET.register_namespace(prefix, uri)


def api_of(dir_name):
    m = re.search(r'-v(\d+)(-|$)', dir_name)
    return int(m.group(1)) if m else 0


def value_files(res):
    for d in sorted(os.listdir(res)):
        if d.startswith('values') and api_of(d) <= MAX_API:
            for f in sorted(os.listdir(os.path.join(res, d))):
                if f.endswith('.xml'):
                    yield os.path.join(res, d, f)


def collect(res_dirs):
    """Macros (name -> value), attrs defined with a format, attrs named by styleables."""
    macros, defined, named = {}, set(), set()
    for res in res_dirs:
        for f in value_files(res):
            root = ET.parse(f).getroot()
            for e in root:
                if e.tag == 'macro':
                    macros[e.get('name')] = (e.text or '').strip()
                elif e.tag == 'attr' or (e.tag == 'item' and e.get('type') == 'attr'):
                    defined.add(e.get('name'))
                elif e.tag == 'declare-styleable':
                    for a in e.findall('attr'):
                        (defined if a.get('format') or len(a) else named).add(a.get('name'))
    while any('@macro/' in v for v in macros.values()):
        macros = {k: unmacro(v, macros) for k, v in macros.items()}
    return macros, {a for a in named - defined if ':' not in a}


def unmacro(text, macros):
    return re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)


def clean_values(root, macros):
    for e in list(root):
        if e.tag == 'macro':
            root.remove(e)
        elif e.tag == 'id':
            e.tag = 'item'
            e.set('type', 'id')
        elif e.tag == 'dimen' and (e.text or '').strip().endswith('%'):
            e.tag = 'item'
            e.set('type', 'dimen')
            e.set('format', 'fraction')
        elif e.tag == 'declare-styleable':
            seen = set()
            for a in list(e.findall('attr')):
                name = a.get('name')
                if name in ANDROID_NEW_ATTRS:
                    a.set('name', name.replace(':', '_'))
                    a.set('format', ANDROID_NEW_ATTRS[name])
                elif name.startswith('android:') and name in seen:
                    e.remove(a)
                elif name.startswith('android:'):
                    a.attrib.pop('format', None)
                    for child in list(a):
                        a.remove(child)
                seen.add(name)
        elif e.tag == 'style':
            for item in list(e):
                if item.get('name') in ANDROID_NEW_ATTRS:
                    e.remove(item)
        for x in e.iter():
            if x.text and '@macro/' in x.text:
                x.text = unmacro(x.text, macros)


def clean_xml(text, macros, in_layout):
    text = unmacro(text, macros)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    if in_layout:
        text = text.replace('"@id/', '"@+id/')
    return text


def main():
    out, res_dirs = sys.argv[1], sys.argv[2:]
    macros, undefined = collect(res_dirs)
    args = []
    for n, res in enumerate(res_dirs, 1):
        dest = os.path.join(out, str(n), 'res')
        shutil.rmtree(dest, ignore_errors=True)
        for d in sorted(os.listdir(res)):
            if api_of(d) > MAX_API:
                continue
            os.makedirs(os.path.join(dest, d))
            for f in os.listdir(os.path.join(res, d)):
                src, dst = os.path.join(res, d, f), os.path.join(dest, d, f)
                if not f.endswith('.xml'):
                    shutil.copyfile(src, dst)
                elif d.startswith('values'):
                    tree = ET.parse(src)
                    clean_values(tree.getroot(), macros)
                    tree.write(dst, encoding='utf-8', xml_declaration=True)
                else:
                    with open(src, encoding='utf-8') as i, open(dst, 'w', encoding='utf-8') as o:
                        o.write(clean_xml(i.read(), macros, d.startswith('layout')))
        if n == 1 and undefined:
            os.makedirs(os.path.join(dest, 'values'), exist_ok=True)
            with open(os.path.join(dest, 'values', 'undefined-attrs.xml'), 'w') as o:
                o.write('<resources>\n%s</resources>\n' % ''.join(
                    '    <attr name="%s" format="reference"/>\n' % a for a in sorted(undefined)))
        args += ['-S', dest]
    print(' '.join(args))


if __name__ == '__main__':
    main()
