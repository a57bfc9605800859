# Prints aapt2 stable ids (--stable-ids) for every entry of the committed R.java files, all under the app package.
import re, sys

entries = {}
for path in sys.argv[1:]:
    kind = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"public static int (\w+) = (\d+);", line)
        if m and kind != "styleable":
            entries[f"com.cyletia.love.photo.frames:{kind}/{m.group(1)}"] = int(m.group(2))
for name, value in sorted(entries.items()):
    print(f"{name} = 0x{value:08x}")
