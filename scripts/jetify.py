#!/usr/bin/env python3
"""What Jetifier does, for an AAR's classes built on the old support library: renames the support
classes that they name to their AndroidX classes, in each class file's constant pool, in place.
Usage: jetify.py <folder of unpacked classes>"""
import os, struct, sys

MAP = [(b"android/support/annotation/", b"androidx/annotation/"),
       (b"android/support/v4/util/SparseArrayCompat", b"androidx/collection/SparseArrayCompat"),
       (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
       (b"android/support/v4/view/PagerAdapter", b"androidx/viewpager/widget/PagerAdapter"),
       (b"android/support/v4/view/BetterViewPager", b"androidx/viewpager/widget/BetterViewPager")]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in MAP:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


for folder, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith(".class"):
            path = os.path.join(folder, name)
            with open(path, "rb") as f:
                data = f.read()
            new = jetify(data)
            if new != data:
                with open(path, "wb") as f:
                    f.write(new)
old = os.path.join(sys.argv[1], "android/support/v4/view/BetterViewPager.class")
if os.path.exists(old):
    os.makedirs(os.path.join(sys.argv[1], "androidx/viewpager/widget"), exist_ok=True)
    os.replace(old, os.path.join(sys.argv[1], "androidx/viewpager/widget/BetterViewPager.class"))
