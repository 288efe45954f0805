#!/usr/bin/env python3
"""Stands in for the FixHourPractice content server the app downloads its lessons from.

Serves, from data.json beside this file, the endpoints the app calls under /FixHourPractice/:
downloadWords, downloadDirectory, getAroundWord, getPreThreeWord, downloadDoc, downloadImg, and
the plain placeholder PNGs that their answers link to (img/ID/big.png, point.png, make.png).
Run: python3 stubs/fixhourpractice/server.py --port 8080   (binds 127.0.0.1)
"""
import argparse
import json
import os
import struct
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))
WORDS = DATA['words']
DIRS = DATA['directories']
# The lessons as the app names them (DeviceInfo.names): part x, button y -> directory name.
LESSONS = [['横', '竖', '圈', '斜'], ['2字符', '3字符', '7字符', '八字符2', '钩字符', '半圈'], ['竖类', '竖提类'],
           ['斜提', '反提'], ['八字符5', '人字符'], ['长撇类', '圈类']]
# Words that belong to a part, in id order: getAroundWord steps through them, wrapping round.
CHARS = sorted((int(i) for i, w in WORDS.items() if w.get('part')))
# Placeholder picture colours: the character, its stroke order, its explanation.
COLOURS = {'big': (40, 40, 40), 'point': (200, 40, 40), 'make': (40, 90, 200)}


def png(rgb, w=96, h=96):
    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    rows = b''.join(b'\0' + bytes(rgb) * w for _ in range(h))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def analysis(i):
    w = WORDS[str(i)]
    if 'testPasring' in w:
        return w['testPasring']
    found = [n for n, pages in DIRS.items() if any(i in p['word'] for p in pages)]
    return '【范字】%s（%s）；【见于】%s' % (w['name'], w['pinYin'], '、'.join(found))


class Handler(BaseHTTPRequestHandler):
    def base(self):
        return 'http://%s/FixHourPractice/' % self.headers.get('Host', '%s:%d' % self.server.server_address)

    def img(self, i, kind):
        return '%simg/%d/%s.png' % (self.base(), i, kind)

    def word(self, i):
        w = WORDS[str(i)]
        return {'id': i, 'name': w['name'], 'pinYin': w['pinYin'], 'testPasring': analysis(i),
                'bigPath': self.img(i, 'big'), 'pointPath': self.img(i, 'point'),
                'makePath': self.img(i, 'make') if w.get('make') else '', 'uu': DATA['uu'], **({'vu': w['vu']} if 'vu' in w else {}),
                'part': str(w['part']) if w.get('part') else ''}

    def short(self, i):
        return {'id': i, 'name': WORDS[str(i)]['name']}

    def page(self, x, y, z):
        """The directory page of the older coordinates: part x, button y, page z (all from 1)."""
        if not (1 <= x <= len(LESSONS) and 1 <= y <= len(LESSONS[x - 1])):
            return None
        pages = DIRS[LESSONS[x - 1][y - 1]]
        return pages[z - 1] if 1 <= z <= len(pages) else None

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = url.path.split('/')
        try:
            if parts[1] != 'FixHourPractice':
                return self.answer(404, 'not found')
            name = parts[2]
            if name == 'img' and len(parts) == 5 and parts[3] in WORDS and parts[4][:-4] in COLOURS:
                if parts[4][:-4] == 'make' and not WORDS[parts[3]].get('make'):
                    return self.answer(404, 'no such picture')
                return self.answer(200, png(COLOURS[parts[4][:-4]]), 'image/png')
            if name == 'downloadWords' and q.get('word') in WORDS:
                return self.answer(200, self.word(int(q['word'])))
            if name == 'downloadDirectory':
                pages = [{'text': p['text'], 'word': [dict(self.short(i), url=self.img(i, 'big')) for i in p['word']]}
                         for p in DIRS.get(q.get('word'), [])]
                return self.answer(200, pages)
            if name == 'getAroundWord' and q.get('id', '').isdigit() and int(q['id']) in CHARS:
                n = CHARS.index(int(q['id']))
                pre, nxt = CHARS[n - 1], CHARS[(n + 1) % len(CHARS)]
                return self.answer(200, {'pre': self.short(pre), 'self': self.word(CHARS[n]), 'next': self.short(nxt)})
            if name == 'getPreThreeWord' and q.get('part', '').isdigit():
                first = [i for i in CHARS if WORDS[str(i)]['part'] == int(q['part'])]
                if first:
                    return self.answer(200, {'self': self.word(first[0])})
            if name in ('downloadDoc', 'downloadImg'):
                p = self.page(int(q['x']), int(q['y']), int(q.get('z', 1)))
                h = int(q.get('h', 0))
                if p is None or h > len(p['word']):
                    return self.answer(404, 'no such page')
                ids = [p['word'][h - 1]] if h else p['word']
                if name == 'downloadDoc':
                    return self.answer(200, {'catalog': [p['text']], 'fanzi': [WORDS[str(i)]['name'] for i in ids],
                                             'pinyin': ''.join(WORDS[str(i)]['name'] + '［' + WORDS[str(i)]['pinYin'] + '］' for i in ids),
                                             'bihua': [analysis(i) for i in ids]})
                return self.answer(200, '%s::%s::%s' % (self.img(ids[0], 'big'), self.img(ids[0], 'point'),
                                                        WORDS[str(ids[0])]['name']), 'text/plain; charset=utf-8')
            self.answer(404, 'not found')
        except (IndexError, KeyError, ValueError):
            self.answer(400, 'bad request')

    def answer(self, code, body, kind='application/json; charset=utf-8'):
        if isinstance(body, (dict, list)):
            body = json.dumps(body, ensure_ascii=False)
        if isinstance(body, str):
            body = body.encode('utf-8')
            if code != 200:
                kind = 'text/plain; charset=utf-8'
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        pass


if __name__ == '__main__':
    arg = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    arg.add_argument('--port', type=int, default=8080)
    ThreadingHTTPServer(('127.0.0.1', arg.parse_args().port), Handler).serve_forever()
