#!/usr/bin/env python3
"""Local stand-in for the shop's HTTP server, used by the start command and the tests.

It answers the app's ApiService contract (ApiResponse wrapper {statusCode, success, message,
innerData}; failures as non-2xx {"error", "message"}), plus CommonApiService and
SubscriptionApiService, under common/ and subscription/:
    POST common/CountryCodes               -> bare List<CountryCode>   (GET also accepted)
    POST subscription/SubscriptionByPhone  -> bare PlatformSubscription, form or JSON body phone=+90...
Python 3 standard library only. The catalogue is catalog.json next to this file; every EPUB, WAV and
PNG it names is generated at startup. Users, tokens, favourites, lists and sound marks live in
memory and are lost at restart. "Sent" mails and SMS codes are printed to stdout.

    python3 stubs/server/shop_server.py --port 8089 [--token-ttl 3600] [--catalog FILE]
"""
import argparse
import hashlib
import io
import itertools
import json
import math
import re
import secrets
import sys
import threading
import time
import unicodedata
import uuid
import wave
import zipfile
import zlib
from array import array
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, unquote, urlsplit
from xml.sax.saxutils import escape

HERE = Path(__file__).resolve().parent
SAFE_ID = re.compile(r'[^/?#%\s]+')           # ids, tags and list names go into app routes unencoded
LIST_NAME = re.compile(r'[^/?#%]{1,60}')
EMAIL = re.compile(r'[^@\s]+@[^@\s]+\.[^@\s]+')
PHONE = re.compile(r'\+\d{7,15}')
HOST = re.compile(r'[A-Za-z0-9.-]+(:\d{1,5})?|\[[0-9A-Fa-f:.]+\](:\d{1,5})?')
AUDIO_SECONDS, AUDIO_RATE, CODE_TTL = 20, 8000, 600
GMT_FORMAT = '%Y-%m-%dT%H:%M:%S'

MSG = {  # key: (English, Turkish); chosen by the "localization" header
    'bad_body': ('The request body could not be read.', 'İstek gövdesi okunamadı.'),
    'missing': ('Missing field: {}.', 'Eksik alan: {}.'),
    'no_route': ('Unknown endpoint: {}.', 'Bilinmeyen adres: {}.'),
    'bad_method': ('Method not allowed.', 'Bu yöntem kullanılamaz.'),
    'server': ('Internal server error.', 'Sunucu hatası.'),
    'unauthorized': ('Please sign in.', 'Lütfen giriş yapın.'),
    'token_expired': ('Your session has expired.', 'Oturumunuzun süresi doldu.'),
    'bad_grant': ('Unsupported grant_type.', 'Desteklenmeyen grant_type.'),
    'bad_login': ('E-mail or password is wrong.', 'E-posta veya şifre hatalı.'),
    'bad_refresh': ('The refresh token is not valid.', 'Yenileme anahtarı geçersiz.'),
    'signed_in': ('Signed in.', 'Giriş yapıldı.'),
    'bad_email': ('The e-mail address is not valid.', 'E-posta adresi geçersiz.'),
    'bad_mobile': ('The phone number is not valid.', 'Telefon numarası geçersiz.'),
    'short_password': ('The password must be at least 6 characters.', 'Şifre en az 6 karakter olmalı.'),
    'password_mismatch': ('The passwords do not match.', 'Şifreler aynı değil.'),
    'email_taken': ('This e-mail address is already registered.', 'Bu e-posta adresi zaten kayıtlı.'),
    'mobile_taken': ('This phone number is already registered.', 'Bu telefon numarası zaten kayıtlı.'),
    'registered': ('Your account has been created.', 'Hesabınız oluşturuldu.'),
    'unknown_email': ('No account uses this e-mail address.', 'Bu e-posta adresiyle kayıtlı hesap yok.'),
    'reset_sent': ('A password reset mail has been sent.', 'Şifre sıfırlama e-postası gönderildi.'),
    'not_found': ('Not found: {}.', 'Bulunamadı: {}.'),
    'bad_search': ('Send "query" or "Tag".', '"query" ya da "Tag" gönderin.'),
    'bad_list_name': ('A list name needs 1-60 characters without / ? # %.',
                      'Liste adı / ? # % içermeyen 1-60 karakter olmalı.'),
    'list_exists': ('You already have a list with this name.', 'Bu adla bir listeniz zaten var.'),
    'list_created': ('The list has been created.', 'Liste oluşturuldu.'),
    'already_in_list': ('The book is already in this list.', 'Kitap zaten bu listede.'),
    'not_in_list': ('The book is not in this list.', 'Kitap bu listede değil.'),
    'bad_time': ('CurrentTime must be a whole number of milliseconds >= 0.',
                 'CurrentTime 0 ya da daha büyük bir tam sayı (ms) olmalı.'),
    'unchanged': ('This is already your current value.', 'Bu zaten mevcut bilginiz.'),
    'code_sent': ('A verification code has been sent.', 'Doğrulama kodu gönderildi.'),
    'bad_code': ('The verification code is wrong or expired.', 'Doğrulama kodu hatalı veya süresi dolmuş.'),
    'changed': ('Your details have been updated.', 'Bilgileriniz güncellendi.'),
    'no_subscription': ('No subscription is registered for this phone number.',
                        'Bu telefon numarasına kayıtlı abonelik yok.'),
}

class ApiError(Exception):
    def __init__(self, status, key, *args):
        super().__init__(key)
        self.status, self.key, self.params = status, key, args

def say(key, loc, *args):
    en, tr = MSG[key]
    return (tr if loc == 'tr' else en).format(*args)

def pick(value, loc):
    """A localised {"tr": .., "en": ..} text, or a plain value."""
    return value.get(loc, value.get('en', '')) if isinstance(value, dict) else value

def fold(s):
    """Case- and accent-insensitive form for searching ("ruzgar" finds "Rüzgârın")."""
    s = unicodedata.normalize('NFKD', str(s).casefold().replace('ı', 'i'))
    return ''.join(c for c in s if not unicodedata.combining(c))

def log(line):
    print(line, flush=True)

# ---------------------------------------------------------------- catalogue
CAT = {}
BOOKS, AUTHORS, PUBLISHERS, NARRATORS, CATEGORIES, LANGS = {}, {}, {}, {}, {}, {}
ENTITY = {}  # home pageType -> table of the entity its relationId names

def load_catalog(path):
    CAT.update(json.loads(Path(path).read_text('utf-8')))
    for table, key in ((BOOKS, 'books'), (AUTHORS, 'authors'), (PUBLISHERS, 'publishers'),
                       (NARRATORS, 'vocalizations'), (CATEGORIES, 'categories')):
        table.update({e.get('bookContentId', e.get('id')): e for e in CAT[key]})
        for e in table.values():
            e['_books'] = []
    LANGS.update({lang['culture']: lang for lang in CAT['languages']})
    ENTITY.update({1: BOOKS, 2: CATEGORIES, 3: PUBLISHERS, 5: AUTHORS, 13: NARRATORS})
    for bid, b in BOOKS.items():
        AUTHORS[b['authorId']]['_books'].append(bid)
        PUBLISHERS[b['publisherId']]['_books'].append(bid)
        NARRATORS[b['vocalizationId']]['_books'].append(bid)
        for cid in b['categoryIds']:
            CATEGORIES[cid]['_books'].append(bid)
    check_catalog()

def check_catalog():
    problems = []
    ids = [*BOOKS, *AUTHORS, *PUBLISHERS, *NARRATORS, *CATEGORIES,
           *(t for b in BOOKS.values() for t in b['tags']), *(g['id'] for g in CAT['homeGroups'])]
    problems += [f'unsafe id or tag {i!r}' for i in ids if not SAFE_ID.fullmatch(i)]
    problems += [f'category {c} has no books' for c, e in CATEGORIES.items() if not e['_books']]
    for bid, b in BOOKS.items():
        starts = [c['startTime'] for c in b['chapters']]
        if len(starts) != 3 or starts[0] != 0 or starts != sorted(set(starts)) or starts[-1] >= AUDIO_SECONDS:
            problems.append(f'{bid}: need 3 chapters starting at 0, ascending, below {AUDIO_SECONDS} s')
        problems += [f'{bid}: unknown other book {o}' for o in b['otherBookContents'] if o not in BOOKS]
        if b['languageCulture'] not in LANGS:
            problems.append(f'{bid}: unknown culture {b["languageCulture"]}')
        problems += [f'{bid}: {k} must start with {{base}}' for k in ('filePath', 'audioPath', 'imagePath')
                     if not b[k].startswith('{base}/')]
    for g in CAT['homeGroups']:
        for it in g['items']:
            pt, rid = it['pageType'], it.get('relationId', '')
            if pt in ENTITY and rid not in ENTITY[pt]:
                problems.append(f'home {g["id"]}: pageType {pt} names unknown {rid!r}')
            if pt not in ENTITY and 'title' not in it:
                problems.append(f'home {g["id"]}: pageType {pt} needs a title')
            if pt in (7, 8) and not SAFE_ID.fullmatch(it.get('content', '')):
                problems.append(f'home {g["id"]}: pageType {pt} needs a path-safe content')
    for s in CAT['platformSubscribers']:
        for k in ('subscriptionStartDate', 'subscriptionEndDate'):
            datetime.strptime(s[k], GMT_FORMAT)
    if problems:
        sys.exit('catalog.json: ' + '; '.join(problems))

# ---------------------------------------------------------------- generated files
def png(name, width, height):
    """A solid-colour PNG whose colour is derived from the entity's image name."""
    digest = hashlib.md5(name.encode()).digest()
    rgb = bytes(40 + d * 175 // 255 for d in digest[:3])
    rows = (b'\x00' + rgb * width) * height

    def chunk(kind, data):
        return (len(data).to_bytes(4, 'big') + kind + data
                + zlib.crc32(kind + data).to_bytes(4, 'big'))
    ihdr = width.to_bytes(4, 'big') + height.to_bytes(4, 'big') + bytes([8, 2, 0, 0, 0])
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', ihdr) + chunk(b'IDAT', zlib.compress(rows, 9))
            + chunk(b'IEND', b''))

def image_for(path):
    if '/book-' in path:
        return png(path, 200, 300)
    if path.endswith('-big.png') or '/home-' in path:
        return png(path, 480, 240)
    return png(path, 160, 160)

def wav(index, book):
    """AUDIO_SECONDS of a quiet tone; each chapter has its own pitch, so seeking is audible."""
    samples = array('h')
    edges = [c['startTime'] * AUDIO_RATE for c in book['chapters']] + [AUDIO_SECONDS * AUDIO_RATE]
    for ci, (s0, s1) in enumerate(zip(edges, edges[1:])):
        step = 2 * math.pi * (220 + 30 * index) * (1 + 0.25 * ci) / AUDIO_RATE
        for i in range(s0, s1):
            fade = min(1.0, (i - s0) / 400, (s1 - i) / 400)
            samples.append(int(2500 * fade * math.sin(step * i)))
    if sys.byteorder == 'big':
        samples.byteswap()
    out = io.BytesIO()
    with wave.open(out, 'wb') as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(AUDIO_RATE)
        w.writeframes(samples.tobytes())
    return out.getvalue()

def xhtml(lang, title, body):
    return ('<?xml version="1.0" encoding="UTF-8"?>\n<!DOCTYPE html>\n'
            '<html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops" '
            f'xml:lang="{lang}" lang="{lang}">\n<head><meta charset="UTF-8"/><title>{escape(title)}</title></head>\n'
            f'<body>\n{body}\n</body>\n</html>\n')

def epub(book, cover):
    """A small EPUB 3 (with an EPUB 2 toc.ncx) holding the book's three chapters."""
    lang, title = book['languageCulture'], book['bookName']
    author, publisher = AUTHORS[book['authorId']]['fullName'], PUBLISHERS[book['publisherId']]['name']
    modified = datetime.fromtimestamp(book['lastUpdateDate'] / 1000, timezone.utc)
    files, toc, order = {}, [], itertools.count(1)
    for n, ch in enumerate(book['chapters'], 1):
        href, paras = f'chapter{n}.xhtml', [f'<p>{escape(p)}</p>' for p in ch['paragraphs']]
        entry = [(href, ch['chapterName'])]
        if ch.get('section'):  # a sub-heading before the last paragraph, nested in the TOC
            paras.insert(len(paras) - 1, f'<h2 id="section{n}">{escape(ch["section"])}</h2>')
            entry.append((f'{href}#section{n}', ch['section']))
        files[href] = xhtml(lang, ch['chapterName'],
                            f'<section epub:type="chapter">\n<h1>{escape(ch["chapterName"])}</h1>\n'
                            + '\n'.join(paras) + '\n</section>')
        toc.append(entry)

    def nav_li(entry):
        (href, label), subs = entry[0], entry[1:]
        inner = ''.join(nav_li([s]) for s in subs)
        return f'<li><a href="{href}">{escape(label)}</a>' + (f'<ol>{inner}</ol>' if inner else '') + '</li>'

    def nav_point(entry):
        (href, label), subs, o = entry[0], entry[1:], next(order)
        return (f'<navPoint id="np{o}" playOrder="{o}"><navLabel><text>{escape(label)}</text></navLabel>'
                f'<content src="{href}"/>' + ''.join(nav_point([s]) for s in subs) + '</navPoint>')
    nav, nav_points = ''.join(map(nav_li, toc)), ''.join(map(nav_point, toc))
    uid = f'urn:uuid:{uuid.uuid5(uuid.NAMESPACE_URL, "shop-book:" + book["bookContentId"])}'
    files['nav.xhtml'] = xhtml(lang, title, f'<nav epub:type="toc" id="toc"><h1>{escape(title)}</h1>'
                               f'<ol>{nav}</ol></nav>')
    files['toc.ncx'] = ('<?xml version="1.0" encoding="UTF-8"?>\n<ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" '
                        f'version="2005-1" xml:lang="{lang}"><head><meta name="dtb:uid" content="{uid}"/>'
                        '<meta name="dtb:depth" content="2"/></head>'
                        f'<docTitle><text>{escape(title)}</text></docTitle><navMap>{nav_points}</navMap></ncx>\n')
    chapters = [h for h in files if h.startswith('chapter')]
    manifest = ''.join(f'<item id="{h.split(".")[0]}" href="{h}" media-type="application/xhtml+xml"/>' for h in chapters)
    files['content.opf'] = (
        '<?xml version="1.0" encoding="UTF-8"?>\n<package xmlns="http://www.idpf.org/2007/opf" version="3.0" '
        f'unique-identifier="bookid" xml:lang="{lang}">\n<metadata xmlns:dc="http://purl.org/dc/elements/1.1/">'
        f'<dc:identifier id="bookid">{uid}</dc:identifier><dc:title>{escape(title)}</dc:title>'
        f'<dc:language>{lang}</dc:language><dc:creator>{escape(author)}</dc:creator>'
        f'<dc:publisher>{escape(publisher)}</dc:publisher><dc:description>{escape(book["summary"])}</dc:description>'
        f'<meta property="dcterms:modified">{modified:%Y-%m-%dT%H:%M:%SZ}</meta><meta name="cover" content="cover"/>'
        '</metadata>\n<manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>'
        '<item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/>'
        f'<item id="cover" href="cover.png" media-type="image/png" properties="cover-image"/>{manifest}</manifest>\n'
        '<spine toc="ncx">' + ''.join(f'<itemref idref="{h.split(".")[0]}"/>' for h in chapters) + '</spine>\n</package>\n')
    out, stamp = io.BytesIO(), modified.timetuple()[:6]
    with zipfile.ZipFile(out, 'w') as z:
        z.writestr(zipfile.ZipInfo('mimetype', stamp), 'application/epub+zip', zipfile.ZIP_STORED)
        z.writestr(zipfile.ZipInfo('META-INF/container.xml', stamp),
                   '<?xml version="1.0" encoding="UTF-8"?>\n<container version="1.0" '
                   'xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles>'
                   '<rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/>'
                   '</rootfiles></container>\n', zipfile.ZIP_DEFLATED)
        z.writestr(zipfile.ZipInfo('OEBPS/cover.png', stamp), cover, zipfile.ZIP_STORED)
        for name, text in files.items():
            z.writestr(zipfile.ZipInfo(f'OEBPS/{name}', stamp), text.encode(), zipfile.ZIP_DEFLATED)
    return out.getvalue()

FILES = {}  # lower-case URL path -> (bytes, content type)

def local_path(url):
    return url.replace('{base}', '', 1).lower()

def build_files():
    text = json.dumps(CAT, ensure_ascii=False)
    for p in set(re.findall(r'\{base\}(/images/[A-Za-z0-9_.-]+\.png)', text)):
        FILES[p.lower()] = (image_for(p), 'image/png')
    for index, b in enumerate(BOOKS.values()):
        FILES[local_path(b['filePath'])] = (epub(b, FILES[local_path(b['imagePath'])][0]), 'application/epub+zip')
        FILES[local_path(b['audioPath'])] = (wav(index, b), 'audio/wav')

def page_html(pid, loc):
    page = CAT['pages'].get(pid)
    if not page:
        return None
    title = escape(pick(page['title'], loc))
    body = ''.join(f'<p>{escape(p)}</p>' for p in pick(page['paragraphs'], loc))
    return (f'<!DOCTYPE html><html lang="{loc}"><head><meta charset="utf-8"><meta name="viewport" '
            f'content="width=device-width"><title>{title}</title></head><body><h1>{title}</h1>{body}</body></html>')

# ---------------------------------------------------------------- users and tokens
class State:
    def __init__(self, ttl):
        self.lock, self.ttl, self.seq = threading.RLock(), ttl, itertools.count(1)
        self.users, self.access, self.refresh = {}, {}, {}

    def add_user(self, name, email, mobile, password):
        uid, salt = f'm{next(self.seq)}', secrets.token_hex(8)
        image = f'/images/member-{uid}.png'
        FILES[image] = (png(image, 160, 160), 'image/png')
        self.users[uid] = {'id': uid, 'name': name, 'email': email, 'mobile': mobile or None,
                           'salt': salt, 'hash': self.hash(salt, password), 'image': '{base}' + image,
                           'favs': [], 'lists': [], 'marks': [], 'pending': {}}
        return self.users[uid]

    @staticmethod
    def hash(salt, password):
        return hashlib.sha256((salt + password).encode()).hexdigest()

    def find(self, field, value):
        return next((u for u in self.users.values() if (u[field] or '').lower() == value.lower()), None)

    def login_result(self, user, refresh, rq):
        access = secrets.token_urlsafe(32)
        self.access[access] = (user['id'], time.time() + self.ttl)
        return {'fullName': user['name'], 'email': user['email'], 'userName': user['email'],
                'accessToken': access, 'refreshToken': refresh, 'tokenType': 'Bearer',
                'profileImage': rq.url(user['image']), 'isSuccess': True, 'message': say('signed_in', rq.loc),
                'memberId': user['id']}

    def user_for(self, authorization):
        """(user, None) or (None, message key) for an "Authorization: Bearer <token>" value."""
        kind, _, token = authorization.partition(' ')
        uid, expiry = self.access.get(token.strip(), (None, 0)) if kind.lower() == 'bearer' else (None, 0)
        if uid is None or uid not in self.users:
            return None, 'unauthorized'
        if expiry < time.time():
            del self.access[token.strip()]
            return None, 'token_expired'
        return self.users[uid], None

STATE = State(3600)

# ---------------------------------------------------------------- request context and output shapes
class Req:
    def __init__(self, headers, base):
        self.base, self.user, self.body, self.msg = base, None, {}, None
        self.loc = 'tr' if (headers.get('localization') or 'en').strip().lower().startswith('tr') else 'en'
        known = {c.lower(): c for c in LANGS}
        chosen = {known[c.strip().lower()] for c in (headers.get('language') or '').split(',')
                  if c.strip().lower() in known}
        self.langs = chosen or None      # None: no known culture given, show every language

    def url(self, value):
        return value.replace('{base}', self.base)

    def need(self, *keys):
        for key in keys:
            value = self.body.get(key.lower())
            if value not in (None, ''):
                return value
        raise ApiError(400, 'missing', keys[0])

    def visible(self, bid):
        return self.langs is None or BOOKS[bid]['languageCulture'] in self.langs

def language_name(culture, loc):
    return pick(LANGS[culture]['name'], loc)

def custom_list(lst):
    return {'id': lst['id'], 'name': lst['name'], 'count': len(lst['books'])}

def book_out(rq, bid):
    b, u = BOOKS[bid], rq.user
    return {
        'bookContentId': bid, 'bookName': b['bookName'], 'summary': b['summary'],
        'author': AUTHORS[b['authorId']]['fullName'], 'publisher': PUBLISHERS[b['publisherId']]['name'],
        'vocalization': NARRATORS[b['vocalizationId']]['name'],
        'filePath': rq.url(b['filePath']), 'imagePath': rq.url(b['imagePath']), 'audioPath': rq.url(b['audioPath']),
        'addedToFavorites': bool(u and bid in u['favs']), 'averagePoint': b['averagePoint'], 'progression': None,
        'chapters': [{'chapterName': c['chapterName'], 'startTime': c['startTime']} for c in b['chapters']],
        'buyLink': rq.url(b['buyLink']), 'lastUpdateDate': b['lastUpdateDate'],
        'addedLists': [custom_list(lst) for lst in u['lists'] if bid in lst['books']] if u else [],
        'bookFeeType': b['bookFeeType'], 'languageName': language_name(b['languageCulture'], rq.loc),
        'languageCulture': b['languageCulture'],
        'otherBookContents': [{'bookContentId': o, 'title': BOOKS[o]['bookName'],
                               'culture': BOOKS[o]['languageCulture'],
                               'languageName': language_name(BOOKS[o]['languageCulture'], rq.loc)}
                              for o in b['otherBookContents']],
    }

def books_out(rq, ids, filtered=True):
    return [book_out(rq, i) for i in ids if i in BOOKS and (not filtered or rq.visible(i))]

def author_out(rq, a):
    return {'id': a['id'], 'fullName': a['fullName'], 'books': books_out(rq, a['_books'])}

def publisher_out(rq, p):
    return {'id': p['id'], 'name': p['name'], 'imagePath': rq.url(p['imagePath']), 'books': books_out(rq, p['_books'])}

def narrator_out(rq, v):
    return {'id': v['id'], 'name': v['name'], 'books': books_out(rq, v['_books'])}

def category_out(rq, c):
    # the app needs a non-empty book list: fall back to every language if the filter empties it
    books = books_out(rq, c['_books']) or books_out(rq, c['_books'], filtered=False)
    return {'id': c['id'], 'name': pick(c['name'], rq.loc), 'smallImagePath': rq.url(c['smallImagePath']),
            'bigImagePath': rq.url(c['bigImagePath']), 'books': books}

def lookup(table, rq, *keys):
    key = str(rq.need(*keys))
    if key not in table:
        raise ApiError(404, 'not_found', key)
    return table[key]

# ---------------------------------------------------------------- endpoints
ROUTES = {}  # lower-case path -> (function, auth, soft, bare, methods)

def route(path, auth='catalog', soft=False, bare=False, methods=('POST',)):
    """auth: none | catalog (token optional, a bad one is ignored) | book (token optional, a bad one
    gives 401) | user (token required). soft: failures are 200 {success:false} because the app's
    callers check `success`; otherwise failures are non-2xx {error, message}. bare: no wrapper."""
    def register(fn):
        ROUTES[path.lower()] = (fn, auth, soft, bare, methods)
        return fn
    return register

def check_grant(rq):
    if rq.body.get('grant_type', 'password') != 'password':
        raise ApiError(400, 'bad_grant')

@route('api/auth/login', auth='none', bare=True)
def login(rq):
    check_grant(rq)
    user = STATE.find('email', str(rq.need('username')).strip())
    if not user or STATE.hash(user['salt'], str(rq.need('password'))) != user['hash']:
        raise ApiError(400, 'bad_login')
    refresh = secrets.token_urlsafe(32)
    STATE.refresh[refresh] = user['id']
    return STATE.login_result(user, refresh, rq)

@route('api/auth/refresh', auth='none', bare=True)
def refresh_token(rq):
    check_grant(rq)
    token = str(rq.need('refreshToken'))
    uid = STATE.refresh.get(token)
    if uid not in STATE.users:
        raise ApiError(400, 'bad_refresh')
    return STATE.login_result(STATE.users[uid], token, rq)

@route('api/register', auth='none')
def register(rq):
    name, email = str(rq.need('Name')).strip(), str(rq.need('Email')).strip()
    password, again = str(rq.need('Password')), str(rq.need('Repassword'))
    mobile = re.sub(r'[\s()-]', '', str(rq.body.get('mobile') or ''))
    for bad, status, key in ((not EMAIL.fullmatch(email), 400, 'bad_email'),
                             (mobile and not PHONE.fullmatch(mobile), 400, 'bad_mobile'),
                             (len(password) < 6, 400, 'short_password'),
                             (password != again, 400, 'password_mismatch'),
                             (STATE.find('email', email), 409, 'email_taken'),
                             (mobile and STATE.find('mobile', mobile), 409, 'mobile_taken')):
        if bad:
            raise ApiError(status, key)
    STATE.add_user(name, email, mobile, password)
    rq.msg = 'registered'

@route('api/ForgotPassword', auth='none', soft=True)
def forgot_password(rq):
    user = STATE.find('email', str(rq.need('Username')).strip())
    if not user:
        raise ApiError(404, 'unknown_email')
    log(f"MAIL to={user['email']} password-reset token={secrets.token_urlsafe(16)}")
    rq.msg = 'reset_sent'

@route('Api/HomeData')
def home_data(rq):
    own_language = next((lang['id'] for lang in CAT['languages'] if lang['shortName'].lower() == rq.loc),
                        CAT['languages'][0]['id'])
    groups = []
    for g in CAT['homeGroups']:
        items = [it for it in g['items'] if it['pageType'] != 1 or rq.visible(it['relationId'])]
        if not items:
            continue
        out = []
        for pos, it in enumerate(items, 1):
            pt, rid = it['pageType'], it.get('relationId', '')
            entity = ENTITY[pt][rid] if pt in ENTITY else {}
            book = entity if pt == 1 else None
            fee = CAT['feeTypes'][str(book['bookFeeType'])] if book else {'price': 0, 'priceText': ''}
            name = entity.get('bookName') or entity.get('fullName') or entity.get('name')
            out.append({
                'homeShowcaseId': g['id'],
                'languageId': LANGS[book['languageCulture']]['id'] if book else own_language,
                'relationId': rid, 'type': pt, 'pageType': pt,
                'addedToFavorites': bool(book and rq.user and rid in rq.user['favs']),
                'hasFile': bool(book and book['filePath']), 'hasAudio': bool(book and book['audioPath']),
                'title': pick(it['title'] if 'title' in it else name, rq.loc),
                'content': rq.url(it.get('content', AUTHORS[book['authorId']]['fullName'] if book else '')),
                'imagePath': rq.url(it.get('imagePath') or entity.get('imagePath') or entity.get('bigImagePath')),
                'priceText': pick(fee['priceText'], rq.loc), 'price': fee['price'],
                'score': book['averagePoint'] if book else 0, 'position': pos})
        groups.append({'id': g['id'], 'title': pick(g['title'], rq.loc), 'position': len(groups) + 1,
                       'showcaseType': g['showcaseType'], 'designType': g['designType'],
                       'navigationId': g['navigationId'], 'buttonNavigation': g['buttonNavigation'],
                       'buttonText': pick(g['buttonText'], rq.loc), 'items': out})
    return groups

@route('Api/LanguageList')
def language_list(rq):
    return [{'id': lang['id'], 'name': pick(lang['name'], rq.loc),
             'selected': rq.langs is None or lang['culture'] in rq.langs,
             'culture': lang['culture'], 'shortName': lang['shortName']} for lang in CAT['languages']]

@route('Api/BookCategoryList')
def category_list(rq):
    return [category_out(rq, c) for c in CATEGORIES.values() if any(map(rq.visible, c['_books']))]

@route('Api/BookCategory', soft=True)
def category(rq):
    return category_out(rq, lookup(CATEGORIES, rq, 'BookCategoryId'))

@route('Api/Book', auth='book', soft=True)
def book(rq):
    return book_out(rq, lookup(BOOKS, rq, 'BookContentId')['bookContentId'])

def list_and_detail(plural, detail, table, out, *keys):
    """Api/<plural> lists every entry (callers check `success`); Api/<detail> returns one."""
    route(f'Api/{plural}', soft=True)(lambda rq: [out(rq, e) for e in table.values()])
    route(f'Api/{detail}')(lambda rq: out(rq, lookup(table, rq, *keys)))

list_and_detail('Publishers', 'PublisherDetail', PUBLISHERS, publisher_out, 'PublisherId')
list_and_detail('Authors', 'AuthorDetail', AUTHORS, author_out, 'AuthorId')
list_and_detail('Vocalizations', 'VocalizationsDetail', NARRATORS, narrator_out, 'VocalizationId', 'Id')

@route('Api/Search')
def search(rq):
    if 'tag' in rq.body:      # searchTag: {"Tag": ...}
        tag = str(rq.body['tag']).strip()
        ids = [i for i, b in BOOKS.items() if fold(tag) in map(fold, b['tags'])]
        found = (tag, books_out(rq, ids), [], [], [])
    elif 'query' in rq.body:  # search: {"query": ...}
        query = str(rq.body['query']).strip()

        def hit(*texts):
            return bool(query) and any(fold(query) in fold(t) for t in texts)
        found = (query, books_out(rq, [i for i, b in BOOKS.items() if hit(b['bookName'])]),
                 [author_out(rq, a) for a in AUTHORS.values() if hit(a['fullName'])],
                 [publisher_out(rq, p) for p in PUBLISHERS.values() if hit(p['name'])],
                 [category_out(rq, c) for c in CATEGORIES.values()
                  if hit(*(c['name'].values() if isinstance(c['name'], dict) else [c['name']]))])
    else:
        raise ApiError(400, 'bad_search')
    text, *lists = found
    return {'resultCount': str(sum(map(len, lists))), 'query': text, 'books': lists[0],
            'authors': lists[1], 'publishers': lists[2], 'categories': lists[3]}

@route('Api/MyFavorites', auth='user')
def my_favorites(rq):
    return books_out(rq, rq.user['favs'], filtered=False)

@route('Api/AddFavorite', auth='user')
def add_favorite(rq):
    bid = lookup(BOOKS, rq, 'BookContentId')['bookContentId']
    if bid not in rq.user['favs']:
        rq.user['favs'].append(bid)

@route('Api/RemoveFavorite', auth='user')
def remove_favorite(rq):
    bid = lookup(BOOKS, rq, 'BookContentId')['bookContentId']
    if bid in rq.user['favs']:
        rq.user['favs'].remove(bid)

def find_list(rq):
    lid = str(rq.need('ListId'))
    lst = next((x for x in rq.user['lists'] if x['id'] == lid), None)
    if lst is None:
        raise ApiError(404, 'not_found', lid)
    return lst

def list_name(rq, current=None):
    name = str(rq.need('Name')).strip()
    if not LIST_NAME.fullmatch(name):
        raise ApiError(400, 'bad_list_name')
    if any(fold(x['name']) == fold(name) for x in rq.user['lists'] if x is not current):
        raise ApiError(409, 'list_exists')
    return name

@route('Api/MyLists', auth='user', soft=True)
def my_lists(rq):
    return [custom_list(x) for x in rq.user['lists']]

@route('Api/MyList', auth='user', soft=True)
def my_list(rq):
    return books_out(rq, find_list(rq)['books'], filtered=False)

@route('Api/CreateList', auth='user', soft=True)
def create_list(rq):
    lst = {'id': f'list{next(STATE.seq)}', 'name': list_name(rq), 'books': []}
    rq.user['lists'].append(lst)
    rq.msg = 'list_created'
    return custom_list(lst)

@route('Api/UpdateList', auth='user', soft=True)
def update_list(rq):
    lst = find_list(rq)
    lst['name'] = list_name(rq, lst)
    return custom_list(lst)

@route('Api/RemoveList', auth='user', soft=True)
def remove_list(rq):
    rq.user['lists'].remove(find_list(rq))

@route('Api/AddListItem', auth='user', soft=True)
def add_list_item(rq):
    bid, lst = lookup(BOOKS, rq, 'BookContentId')['bookContentId'], find_list(rq)
    if bid in lst['books']:
        raise ApiError(409, 'already_in_list')
    lst['books'].append(bid)
    return custom_list(lst)

@route('Api/RemoveListItem', auth='user', soft=True)
def remove_list_item(rq):
    bid, lst = lookup(BOOKS, rq, 'BookContentId')['bookContentId'], find_list(rq)
    if bid not in lst['books']:
        raise ApiError(404, 'not_in_list')
    lst['books'].remove(bid)
    return custom_list(lst)

def sound_mark(m):
    return {'soundMarkId': m['id'], 'title': m['title'], 'currentTime': m['time']}

@route('Api/GetSoundMarks', auth='user')
def sound_marks(rq):
    bid = lookup(BOOKS, rq, 'BookContentId')['bookContentId']
    return [sound_mark(m) for m in sorted(rq.user['marks'], key=lambda m: m['time']) if m['book'] == bid]

@route('Api/AddSoundMark', auth='user')
def add_sound_mark(rq):
    bid, title = lookup(BOOKS, rq, 'BookContentId')['bookContentId'], str(rq.need('Title')).strip()
    at = rq.body.get('currenttime')
    if isinstance(at, bool) or not isinstance(at, (int, str)) or not str(at).isdigit():
        raise ApiError(400, 'bad_time')
    mark = {'id': f'sm{next(STATE.seq)}', 'book': bid, 'title': title, 'time': int(at)}
    rq.user['marks'].append(mark)
    return sound_mark(mark)

@route('Api/RemoveSoundMark', auth='user')
def remove_sound_mark(rq):
    sid = str(rq.need('SoundMarkId'))
    mark = next((m for m in rq.user['marks'] if m['id'] == sid), None)
    if mark is None:
        raise ApiError(404, 'not_found', sid)
    rq.user['marks'].remove(mark)

@route('Api/MyProfile', auth='user')
def my_profile(rq):
    u = rq.user
    return {'name': u['name'], 'email': u['email'], 'mobile': u['mobile'], 'profileImage': rq.url(u['image'])}

def checked(rq, field, key, pattern, bad, taken):
    value = re.sub(r'\s', '', str(rq.need(key)))
    if not pattern.fullmatch(value):
        raise ApiError(400, bad)
    owner = STATE.find(field, value)
    if owner is rq.user:
        raise ApiError(400, 'unchanged')
    if owner:
        raise ApiError(409, taken)
    return value

def change_request(rq, field, key, pattern, bad, taken, channel):
    value = checked(rq, field, key, pattern, bad, taken)
    code = f'{secrets.randbelow(10 ** 6):06d}'
    rq.user['pending'][field] = (value, code, time.time() + CODE_TTL)
    log(f'{channel} to={value} code={code}')
    rq.msg = 'code_sent'

def verify(rq, field, key, taken):
    value, code = re.sub(r'\s', '', str(rq.need(key))), str(rq.need('Code')).strip()
    wanted, sent, expiry = rq.user['pending'].get(field, ('', None, 0))
    if wanted.lower() != value.lower() or code != sent or expiry < time.time():
        raise ApiError(400, 'bad_code')
    if STATE.find(field, wanted) not in (None, rq.user):
        raise ApiError(409, taken)
    rq.user[field] = wanted
    del rq.user['pending'][field]
    rq.msg = 'changed'

@route('Api/ChangeMemberEmailRequest', auth='user', soft=True)
def change_email(rq):
    change_request(rq, 'email', 'Email', EMAIL, 'bad_email', 'email_taken', 'MAIL')

@route('Api/MemberEmailVerify', auth='user', soft=True)
def verify_email(rq):
    verify(rq, 'email', 'Email', 'email_taken')

@route('Api/ChangeMemberMobileRequest', auth='user', soft=True)
def change_mobile(rq):
    # the app has verified the number itself (its SMS code), so the change takes effect at once
    rq.user['mobile'] = checked(rq, 'mobile', 'Mobile', PHONE, 'bad_mobile', 'mobile_taken')
    rq.msg = 'changed'

@route('common/CountryCodes', auth='none', bare=True, methods=('POST', 'GET'))
def country_codes(rq):
    return CAT['countryCodes']

@route('subscription/SubscriptionByPhone', auth='none', bare=True)
def subscription_by_phone(rq):
    phone = re.sub(r'[\s()-]', '', str(rq.need('phone')))
    record = next((s for s in CAT['platformSubscribers'] if s['phone'] == phone), None)
    if record is None:
        raise ApiError(404, 'no_subscription')
    return {k: record[k] for k in ('magazine', 'phone', 'nameSurname', 'subscriptionStartDate', 'subscriptionEndDate')}

# ---------------------------------------------------------------- HTTP
def parse_body(raw, content_type):
    if not raw.strip():
        return {}
    try:
        if 'x-www-form-urlencoded' in content_type:
            pairs = parse_qs(raw.decode('utf-8'), keep_blank_values=True, strict_parsing=True)
            return {k.lower(): v[0] for k, v in pairs.items()}
        body = json.loads(raw)
    except ValueError:
        raise ApiError(400, 'bad_body') from None
    if not isinstance(body, dict):
        raise ApiError(400, 'bad_body')
    return {k.lower(): v for k, v in body.items()}

class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    server_version = 'ShopStub/1.0'

    def do_GET(self):
        self.dispatch()

    do_POST = do_HEAD = do_PUT = do_DELETE = do_PATCH = do_GET

    def dispatch(self):
        host = self.headers.get('Host', '')
        base = f'http://{host}' if HOST.fullmatch(host) else self.server.default_base
        rq = Req(self.headers, base)
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        path = unquote(urlsplit(self.path).path)
        key = path.strip('/').lower()
        try:
            if key in ROUTES:
                return self.api(rq, key, raw)
            if self.command in ('GET', 'HEAD'):
                return self.static(rq, path.lower())
            raise ApiError(404, 'no_route', path)
        except ApiError as e:
            self.send_json(e.status, {'error': say(e.key, rq.loc, *e.params), 'message': say(e.key, rq.loc, *e.params)})
        except Exception as e:  # noqa: BLE001 - a stub must answer, not hang up
            self.log_error('internal error: %r', e)
            self.send_json(500, {'error': say('server', rq.loc), 'message': repr(e)})

    def api(self, rq, key, raw):
        fn, auth, soft, bare, methods = ROUTES[key]
        if self.command not in methods:
            raise ApiError(405, 'bad_method')
        try:
            with STATE.lock:
                rq.body = parse_body(raw, self.headers.get('Content-Type') or '')
                if auth != 'none':
                    header = (self.headers.get('Authorization') or '').strip()
                    if header == '' or header.lower() == 'ads':
                        if auth == 'user':
                            raise ApiError(401, 'unauthorized')
                    else:
                        rq.user, why = STATE.user_for(header)
                        if rq.user is None and auth in ('user', 'book'):
                            raise ApiError(401, why)
                data = fn(rq)
        except ApiError as e:
            if e.status == 401:
                self.extra_headers = [('WWW-Authenticate', 'Bearer')]
            if not soft or e.status == 401:
                raise
            return self.send_json(200, {'statusCode': e.status, 'success': False,
                                        'message': say(e.key, rq.loc, *e.params), 'innerData': None})
        self.send_json(200, data if bare else {'statusCode': 200, 'success': True,
                                               'message': say(rq.msg, rq.loc) if rq.msg else '',
                                               'innerData': data})

    def static(self, rq, path):
        m = re.fullmatch(r'/(?:pages|api/contracts/(\w+))/([\w-]+)', path)
        if m:
            html = page_html(m[2], m[1] if m[1] in ('tr', 'en') else rq.loc)
            if html is None:
                raise ApiError(404, 'not_found', path)
            return self.send_bytes(200, html.encode(), 'text/html; charset=utf-8')
        if path not in FILES:
            raise ApiError(404, 'not_found', path)
        data, ctype = FILES[path]
        size, status, start, end = len(data), 200, 0, len(data) - 1
        m = re.fullmatch(r'bytes=(\d*)-(\d*)', (self.headers.get('Range') or '').strip())
        if m and (m[1] or m[2]):  # a single range; anything else gets the whole file (allowed)
            start, end = (int(m[1]), min(int(m[2] or end), end)) if m[1] else (max(0, size - int(m[2])), end)
            if start > end:
                self.extra_headers = [('Content-Range', f'bytes */{size}')]
                return self.send_bytes(416, b'', ctype)
            status, self.extra_headers = 206, [('Content-Range', f'bytes {start}-{end}/{size}')]
        self.send_bytes(status, data[start:end + 1], ctype)

    def send_json(self, status, obj):
        self.send_bytes(status, json.dumps(obj, ensure_ascii=False).encode(), 'application/json; charset=utf-8')

    def send_bytes(self, status, data, ctype):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.send_header('Accept-Ranges', 'bytes')
        for name, value in getattr(self, 'extra_headers', []):
            self.send_header(name, value)
        self.extra_headers = []
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(data)

def main():
    ap = argparse.ArgumentParser(description='Local stand-in for the shop server.')
    ap.add_argument('--port', type=int, default=8089)
    ap.add_argument('--token-ttl', type=int, default=3600, help='access token lifetime in seconds')
    ap.add_argument('--catalog', default=str(HERE / 'catalog.json'))
    args = ap.parse_args()
    load_catalog(args.catalog)
    build_files()
    STATE.ttl = args.token_ttl
    for u in CAT.get('demoUsers', []):
        STATE.add_user(u['name'], u['email'], u.get('mobile'), u['password'])
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    server.default_base = f'http://127.0.0.1:{server.server_address[1]}'
    log(f'shop server listening on {server.default_base}/')
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()

if __name__ == '__main__':
    main()
