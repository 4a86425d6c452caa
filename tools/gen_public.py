#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml: every resource under src/main/res pinned to
its id in the committed R.java, so that aapt's package matches R.java. Run after adding a resource."""
import os, re, sys

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
RES = os.path.join(ROOT, "src/main/res")
R_JAVA = os.path.join(ROOT, "src/main/java/com/privaria/project/ime/R.java")
OWN = {"public.xml", "ids.xml"}

ids, kind = {}, None
for line in open(R_JAVA, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.match(r"\s*public static final int (\w+)=(0x[0-9a-f]+);", line)
    if m and kind != "styleable":
        ids[(kind, m.group(1))] = m.group(2)

found, id_names = {}, set()
for folder in sorted(os.listdir(RES)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(RES, folder))):
        if name in OWN:
            continue
        path = os.path.join(RES, folder, name)
        text = open(path, encoding="utf-8", errors="replace").read() if name.endswith(".xml") else ""
        id_names.update(re.findall(r"@\+?id/(\w+)", text))
        if kind != "values":
            found[(kind, name.split(".")[0])] = name.split(".")[0]
            continue
        for tag, attrs in re.findall(r"<([\w-]+)((?:\s+[\w:]+=\"[^\"]*\")*)\s*/?>", text):
            a = dict(re.findall(r"([\w:]+)=\"([^\"]*)\"", attrs))
            if "name" not in a or tag in ("declare-styleable", "resources", "enum", "flag"):
                continue
            t = {"string-array": "array", "integer-array": "array", "item": a.get("type")}.get(tag, tag)
            if t:
                found[(t, a["name"].replace(".", "_"))] = a["name"]

found.update({("id", n): n for n in id_names})
missing = sorted(f for f in found if f not in ids)
if missing:
    sys.exit("not in R.java: %s" % missing)
with open(os.path.join(RES, "values/ids.xml"), "w") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for n in sorted(id_names):
        out.write("    <item type=\"id\" name=\"%s\"/>\n" % n)
    out.write("</resources>\n")
with open(os.path.join(RES, "values/public.xml"), "w") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for t, n in sorted(found, key=lambda f: ids[f]):
        out.write("    <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n" % (t, found[(t, n)], ids[(t, n)]))
    out.write("</resources>\n")
