#!/usr/bin/env python3
"""Writes the stand-in art: one solid shape for each image the code names and the tree lacks, in colours that tell
neighbours apart. An XML shape in src/main/res/drawable where the code only shows the image (a control's image as a
selector: pressed darker, disabled grey); a small PNG where code decodes it as a bitmap (Picasso's load(resId)); the
loading GIF for the gif library. Nothing is drawn but a plain circle or rectangle. usage: tools/art.py"""
import os, struct, zlib

RES = os.path.dirname(os.path.dirname(os.path.abspath(__file__))) + '/src/main/res'
PALETTE = ['#2196F3', '#F44336', '#FF9800', '#9C27B0', '#00BCD4', '#E91E63', '#8D6E63', '#CDDC39', '#5C6BC0',
           '#009688', '#FF5722', '#78909C']  # icons (oval, round), mid tones that show on the dark bars and on white
LIGHT = ['#90CAF9', '#EF9A9A', '#A5D6A7', '#FFCC80', '#CE93D8', '#80DEEA', '#BCAAA4', '#B0BEC5']  # pictures (rect)
GREY = '#BDBDBD'

# name, shape (oval, rect, round), size in dp (w, h), who shows it; a control's image ends its line with 'control'
ART = """
attachment_document_icon oval 24 24 attachment rows of pages, documents, comments and messages; a file's kind (UtilMimeToIcon)
attachment_embed_icon oval 24 24 attachment rows: an embed
attachment_link_icon oval 24 24 attachment rows: a link
attachment_video_icon oval 24 24 attachment rows: a video; a video in the album picker
ic_attach_image rect 48 48 attachment rows: an image's thumbnail while it loads or when it fails
attachment_thumbnail_placeholder rect 48 48 MaterialsPagesWebView: a thumbnail while it loads
ic_action_new oval 24 24 the Post and Compose menu items; the groups' join button control
ic_action_refresh oval 24 24 the Refresh menu items and button control
ic_action_reply oval 24 24 a message's Reply menu item control
ic_add_white oval 24 24 AssessmentsResource: the Post menu item control
ic_cancel oval 24 24 a post's or an attachment's cancel button control
ic_send oval 24 24 a post's send button control
ic_nav_profile round 24 24 drawer menu row icons (OldSlidingMenuFragment.MenuItemAdapter)
ic_nav_recent round 24 24 drawer menu row
ic_nav_parents round 24 24 drawer menu row
ic_nav_courses round 24 24 drawer menu row; a course's picture while it loads
ic_nav_groups round 24 24 drawer menu row; a group's or album's picture while it loads
ic_nav_resources round 24 24 drawer menu row; a resource collection's picture
ic_nav_grades round 24 24 drawer menu row
ic_nav_upcoming round 24 24 drawer menu row
ic_nav_people round 24 24 drawer menu row; a person's picture while it loads
ic_nav_settings round 24 24 drawer menu row
ic_arrow_next oval 12 12 a drawer row with a sub-list; the final grades header
ic_quickmenu_messages oval 24 24 the drawer's quick menu (QuickMenuItem, grey when not selected) control
ic_quickmenu_requests oval 24 24 the drawer's quick menu control
ic_quickmenu_notifications oval 24 24 the drawer's quick menu control
ic_slider_back oval 24 24 the drawer's course and realm list header: back control
ic_slider_join oval 24 24 the drawer's course list header: join a course control
logo_drasavel round 120 40 the login screens' logo; the account's icon
logo_drasavel_sandbox round 120 40 the login screen's logo on a custom server
ic_launcher round 48 48 CourseAppAdapter: an app's picture while it loads
ic_stat_gcm oval 24 24 push notification small icons
sgy_logo_notification oval 24 24 push notification small icon
sgy_logo_notification_lollipop oval 24 24 push notification small icon (Android 5 and later)
ic_action_logo round 32 32 the school, group, recent and profile pages' logo; the grades' and groups' home button control
ic_act_logo round 32 32 ProfileCFragment: the logo
logo_land_tablet_2x round 96 32 ProfileCFragment: the logo on a tablet; a picture while it loads
logo_icon round 32 32 SectionPagerCFragment: the logo
img_default_section_profile rect 48 48 SectionPagerCFragment: a course's picture while it loads
group_default_website rect 48 48 the school's and groups' pages: a picture when there is none
profile_default_website rect 40 40 comments, updates and messages: a person's picture when there is none
empty_selection_image rect 48 48 the album picker: a picture while it loads
empty_selection_image_unavailable rect 48 48 the album picker: a picture that failed
ic_check oval 24 24 the album picker: a selected picture
ic_empty_state_no_internet oval 64 64 EmptyStateView: no internet connection
ic_folder_item_folder round 24 24 FolderResource.FolderDataAdapter: the icon of each kind of material
ic_folder_item_assignment round 24 24 material row
ic_folder_item_assessment round 24 24 material row
ic_folder_item_discussion round 24 24 material row
ic_folder_item_link round 24 24 material row
ic_folder_item_external_tool round 24 24 material row
ic_folder_item_page round 24 24 material row
ic_folder_item_album round 24 24 material row
ic_folder_item_package round 24 24 material row
ic_folder_item_web_package round 24 24 material row
ic_folder_item_completed oval 16 16 material row: completed (green)
ic_folder_item_not_completed oval 16 16 material row: not completed (grey)
ic_assessment_35 round 35 35 AssessmentsResource: an assessment row
ic_rubric oval 24 24 the grades: an assignment graded by rubric
ic_assign_grade oval 24 24 a course's grades (admin): an assignment's grade
ic_more oval 24 24 the final grades header: more
annotations_submit oval 24 24 SubmissionActivity: submit the annotations control
annotations_clear oval 24 24 SubmissionActivity: clear the annotations control
annotations_load_previous oval 24 24 SubmissionActivity: load the previous submission control
"""
# Picasso decodes these (ProfileNavigationAdapter: load(ProfileNavItem.getNavIconRes)): PNGs of 32 x 32 px
BITMAPS = 'ic_info ic_updates ic_materials ic_calendar ic_grades ic_discussion ic_attendance home_dash_resources ic_albums'
FIXED = {'ic_folder_item_completed': '#43A047', 'ic_folder_item_not_completed': '#9E9E9E', 'ic_slider_join': '#009688'}
NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'


def shape(kind, w, h, colour, ns=''):
    corners = '\n    <corners android:radius="6dp" />' if kind == 'round' else ''
    return (f'<shape {ns}android:shape="{"oval" if kind == "oval" else "rectangle"}">{corners}\n'
            f'    <size android:width="{w}dp" android:height="{h}dp" />\n    <solid android:color="{colour}" />\n</shape>')


def rgb(colour):
    return bytes(int(colour[i:i + 2], 16) for i in (1, 3, 5))


def darker(colour):
    return '#' + ''.join('%02X' % (part * 7 // 10) for part in rgb(colour))


def circle(x, y, size):
    r = size / 2
    return (x + 0.5 - r) ** 2 + (y + 0.5 - r) ** 2 <= r * r


def png(path, size, colour):
    rows = b''.join(b'\0' + b''.join(rgb(colour) + b'\xff' if circle(x, y, size) else b'\0' * 4 for x in range(size))
                    for y in range(size))
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    with open(path, 'wb') as out:
        out.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
                  + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def gif(path, size, colour):
    """One frame, colour 1 a circle on transparent colour 0; LZW codes of 3 bits, a clear code before every two."""
    pixels = [1 if circle(x, y, size) else 0 for y in range(size) for x in range(size)]
    codes = []
    for i in range(0, len(pixels), 2):
        codes += [4] + pixels[i:i + 2]
    bits = sum(code << (3 * i) for i, code in enumerate(codes + [5]))
    data = bits.to_bytes((3 * (len(codes) + 1) + 7) // 8, 'little')
    blocks = b''.join(bytes([len(data[i:i + 255])]) + data[i:i + 255] for i in range(0, len(data), 255))
    with open(path, 'wb') as out:
        out.write(b'GIF89a' + struct.pack('<HHBBB', size, size, 0x81, 0, 0) + b'\0\0\0' + rgb(colour) + b'\0' * 6
                  + b'\x21\xf9\x04\x01\0\0\0\0' + b',' + struct.pack('<HHHHB', 0, 0, size, size, 0) + b'\x02'
                  + blocks + b'\0;')


os.makedirs(RES + '/drawable', exist_ok=True)
count = {'icon': 0, 'picture': 0}
for line in ART.strip().splitlines():
    name, kind, w, h, who = line.split(' ', 4)
    group, palette = ('picture', LIGHT) if kind == 'rect' else ('icon', PALETTE)
    colour = FIXED.get(name, palette[count[group] % len(palette)])
    count[group] += 1
    if who.endswith(' control'):
        body = (f'<selector {NS}>\n' + ''.join(
            f'    <item{state}>\n        ' + shape(kind, w, h, c).replace('\n', '\n        ') + '\n    </item>\n'
            for state, c in ((' android:state_enabled="false"', GREY), (' android:state_pressed="true"', darker(colour)),
                             ('', colour))) + '</selector>')
        who = who[:-len(' control')]
    else:
        body = shape(kind, w, h, colour, NS + ' ')
    with open(f'{RES}/drawable/{name}.xml', 'w') as out:
        out.write(f'<?xml version="1.0" encoding="utf-8"?>\n<!-- stand-in art (tools/art.py): {who} -->\n{body}\n')
for i, name in enumerate(BITMAPS.split()):
    png(f'{RES}/drawable/{name}.png', 32, PALETTE[i % len(PALETTE)])
gif(RES + '/raw/sgy_loading.gif', 48, PALETTE[0])
