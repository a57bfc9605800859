# Expands <macro> resources (unknown to Debian's aapt2) in an unpacked AAR's res folder, in place.
import os, re, sys

res = sys.argv[1]
macros = {}
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
pattern = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
for path in files:
    text = open(path, encoding="utf-8").read()
    found = pattern.findall(text)
    if found:
        macros.update((name, value.strip()) for name, value in found)
        open(path, "w", encoding="utf-8").write(pattern.sub("", text))
if macros:
    use = re.compile(r"@macro/([\w.]+)")
    for path in files:
        text = open(path, encoding="utf-8").read()
        if "@macro/" in text:
            while use.search(text):
                text = use.sub(lambda m: macros[m.group(1)], text)
            open(path, "w", encoding="utf-8").write(text)
